/*
 * A view model whose only public action, init, records a help screen view through AppConfig with
 * page URL "/ayuda" and title "ayuda". HelpFragment calls it once for each view it creates.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.help

import androidx.lifecycle.ViewModel
import app.analytics.page.PageMetadata
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import javax.inject.Inject

class HelpViewModel @Inject constructor(private val launchMgr: AppConfig) :
    ViewModel() {

    private fun trackHelpLaunch() {
        // The event is built inside a lambda handed to AppConfig, which controls when it is
        // created.
        launchMgr.trackScreenView {
            MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT)
                .setPage(
                    PageMetadata.PageMetadataBuilder()
                        .setUrl("/ayuda")
                        .setPageTitle("ayuda")
                        .build()
                )
        }
    }

    fun init() {
        trackHelpLaunch()
    }
}
