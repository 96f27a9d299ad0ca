/*
 * Reports a parental control page view through the injected AppConfig whenever init is called; the
 * page metadata is built inside the lambda passed to trackScreenView.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.parentalcontrolconfig

import androidx.lifecycle.ViewModel
import app.analytics.page.PageMetadata
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import javax.inject.Inject

class ParentalControlConfigViewModel @Inject constructor(
    private val launchMgr: AppConfig
) : ViewModel() {

    private fun trackScreen() {
        launchMgr.trackScreenView {
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT).setPage(buildScreenConfig())
        }
    }

    /**
     * The fixed URL path and title identify this page in the analytics data.
     */
    private fun buildScreenConfig(): PageMetadata {
        return PageMetadata.PageMetadataBuilder()
            .setUrl("/usuario/cuenta/control-parental")
            .setPageTitle("control-parental")
            .build()
    }

    fun init() {
        trackScreen()
    }
}
