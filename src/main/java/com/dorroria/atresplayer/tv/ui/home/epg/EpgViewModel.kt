/*
 * Reports a screen view for the programme-guide page when init is called, passing a fixed URL path
 * and title through the injected AppConfig.
 */
package com.dorroria.atresplayer.tv.ui.home.epg

import androidx.lifecycle.ViewModel
import app.analytics.page.PageMetadata
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig
import javax.inject.Inject

class EpgViewModel @Inject constructor(private val launchMgr: AppConfig) :
	ViewModel(), Initializable {


	private fun buildProgramInfo(): PageMetadata {
		return PageMetadata.PageMetadataBuilder()
			.setUrl("/programacion")
			.setPageTitle("Programaci\u00f3n")
			.build()
	}

	private fun launchCyneRenMetrics() {
		// The event is built inside the lambda given to trackScreenView, so each run of that
		// lambda builds a fresh PageMetadata.
		launchMgr.trackScreenView {
			MetricsEvent(MetricsEvent.Presets.Preset.ALL_DEFAULT).setPage(
				buildProgramInfo()
			)
		}
	}

	override fun init() {
		launchCyneRenMetrics()
	}

}
