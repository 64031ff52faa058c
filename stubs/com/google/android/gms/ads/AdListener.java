// Google Mobile Ads stand-in (stubs/, see README): no ad server is reached.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError adError) {}
}
