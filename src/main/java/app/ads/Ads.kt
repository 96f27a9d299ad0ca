/*
 * Applies a default ad request configuration, then initializes the Mobile Ads SDK with this
 * activity.
 */
package app.ads

import android.app.Activity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import logging.Logger2

fun Activity.initializeAds(){
    try {
        val requestConfiguration = RequestConfiguration.Builder()
            .build()

        MobileAds.setRequestConfiguration(requestConfiguration)
        MobileAds.initialize(this@initializeAds)
    }
    catch (e: RuntimeException){
        // A RuntimeException is logged here and not rethrown to the caller.
        Logger2.e(e)
    }
}
