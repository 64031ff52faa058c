// Google Mobile Ads stand-in (stubs/, see README): no ad server is reached. A loaded banner shows a
// plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and later shows a text placeholder as tall as the ad size, or reports no
     * fill; the library loads a real banner from its server.
     */
    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (MobileAds.loadFails()) {
                if (adListener != null) adListener.onAdFailedToLoad(MobileAds.noFill());
                return;
            }
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Test banner ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
            float density = getResources().getDisplayMetrics().density;
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (adSize.getHeight() * density)));
            if (adListener != null) adListener.onAdLoaded();
        });
    }
}
