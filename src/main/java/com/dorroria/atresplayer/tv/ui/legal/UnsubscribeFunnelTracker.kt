/*
 * Contract for recording an unsubscribe-funnel step with package details, a funnel value and a
 * link name.
 */
package com.dorroria.atresplayer.tv.ui.legal

import app.analytics.event.FunnelKeys
import app.analytics.event.FunnelTracker

interface UnsubscribeFunnelTracker {
    fun trackFunnelEvent(
        packageValue: FunnelKeys.PackageType,
        frecuencyType: String,
        packageId: String,
        funnel: FunnelTracker,
        linkname: String
    )
}
