/*
 * Implements UnsubscribeFunnelTracker by passing every argument unchanged, in the same order, to
 * AppConfig.trackPackageCancelled. The survey screen can then depend on the interface alone, while
 * this injected ViewModel holds the metrics dependency.
 */
package com.dorroria.atresplayer.tv.ui.legal

import androidx.lifecycle.ViewModel
import app.analytics.event.FunnelKeys
import app.analytics.event.FunnelTracker
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import javax.inject.Inject

class UnsubscribeFunnelViewModel @Inject constructor(
    private val launchMgr: AppConfig
) : ViewModel(), UnsubscribeFunnelTracker {
    override fun trackFunnelEvent(
        packageValue: FunnelKeys.PackageType,
        frecuencyType: String,
        packageId: String,
        funnel: FunnelTracker,
        linkname: String
    ) {
        // No checks or defaults are applied here; callers supply empty strings for missing values.
        launchMgr.trackPackageCancelled(
            packageValue,
            frecuencyType,
            packageId,
            funnel,
            linkname
        )
    }
}
