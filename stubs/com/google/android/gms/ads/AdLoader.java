// Google Mobile Ads stand-in (stubs/, see README): no ad server is reached. Native ads arrive one by one;
// isLoading turns false with the last of a request.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Ignores the request and the ad unit, then later posts maxNumberOfAds placeholder ads, or a
     * no-fill error while failNextLoads(true) holds; the library fetches real ads from its server.
     */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        loading = true;
        MobileAds.post(() -> {
            if (MobileAds.loadFails()) {
                loading = false;
                if (adListener != null) adListener.onAdFailedToLoad(MobileAds.noFill());
                return;
            }
            for (int i = 1; i <= maxNumberOfAds; i++) {
                loading = i < maxNumberOfAds;
                if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd("Test ad " + i));
            }
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeListener, adListener);
        }
    }
}
