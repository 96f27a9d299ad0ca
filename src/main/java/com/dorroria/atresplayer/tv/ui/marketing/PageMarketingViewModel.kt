/*
 * Tracks subscription-cancel funnel steps through the injected AppConfig. The package value,
 * frequency and package id it reports are kept in its companion object, where configure sets them
 * and any caller can read them. They are shared across all instances and outlive any single
 * screen.
 */
package com.dorroria.atresplayer.tv.ui.marketing

import app.analytics.event.FunnelKeys
import app.analytics.event.FunnelTracker
import androidx.lifecycle.ViewModel
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import javax.inject.Inject

class PageMarketingViewModel @Inject constructor(private val launchMgr: AppConfig) : ViewModel(), MarketingTracker {

    override fun trackFunnelStep(packageValue: FunnelKeys.PackageType?, frecuencyType: String?, packageId: String?, funnel: FunnelTracker, linkname: String) {
        // Reads the companion values rather than its own parameters, replacing null frequency or
        // package id with an empty string.
        launchMgr.trackPackageCancelled(PageMarketingViewModel.packageValue, PageMarketingViewModel.frecuencyType ?: "", PageMarketingViewModel.packageId ?: "", funnel, linkname)
    }

    companion object {
        /**
         * Defaults to NATIONAL until configure is called.
         */
        var packageValue: FunnelKeys.PackageType = FunnelKeys.PackageType.NATIONAL
        var frecuencyType: String? = null
        var packageId: String? = null

        fun configure(packageValue: FunnelKeys.PackageType?, frecuencyType: String?, packageId: String?) {
            // A null package value falls back to NATIONAL; the other two are stored as given,
            // nulls included.
            this.packageValue = packageValue ?: FunnelKeys.PackageType.NATIONAL
            this.frecuencyType = frecuencyType
            this.packageId = packageId
        }
    }

}
