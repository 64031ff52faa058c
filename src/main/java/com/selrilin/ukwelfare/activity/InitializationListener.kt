package com.selrilin.ukwelfare.activity

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * A stateless object, so one shared instance serves every initialisation callback.
 */
object InitializationListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus?) {
        // Nothing to do once the ads SDK has initialised.
    }
}
