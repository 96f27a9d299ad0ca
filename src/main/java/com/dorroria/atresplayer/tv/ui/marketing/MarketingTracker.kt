/*
 * Contract for reporting one subscription-funnel step with package details and a link name.
 */
package com.dorroria.atresplayer.tv.ui.marketing

import app.analytics.event.FunnelKeys
import app.analytics.event.FunnelTracker

interface MarketingTracker {
    fun trackFunnelStep(packageValue: FunnelKeys.PackageType?, frecuencyType: String?, packageId: String?, funnel: FunnelTracker, linkname: String)
}
