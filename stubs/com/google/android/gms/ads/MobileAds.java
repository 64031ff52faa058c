// Google Mobile Ads stand-in (stubs/, see README): no ad server is reached. Loads complete on the main
// looper half a second later, as a request to a server would, with a plain placeholder ad, or fail
// while a test's own failNextLoads(true) is in force.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static final long LOAD_MILLIS = 500;
    private static boolean failLoads;

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    public static void failNextLoads(boolean fail) {
        failLoads = fail;
    }

    public static boolean loadFails() {
        return failLoads;
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, LOAD_MILLIS);
    }
}
