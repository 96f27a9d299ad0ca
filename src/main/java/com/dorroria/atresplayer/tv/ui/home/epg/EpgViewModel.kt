package com.dorroria.atresplayer.tv.ui.home.epg

import androidx.lifecycle.ViewModel
import app.analytics.page.PageMetadata
import com.dorroria.atresplayer.tv.metrics.launch.AnalyticsDataBuilder
import com.dorroria.atresplayer.tv.metrics.launch.LaunchMetricsTracker
import javax.inject.Inject

class EpgViewModel @Inject constructor(private val launchMgr: LaunchMetricsTracker) :
	ViewModel(), Initializable {


	/**
	 * Page identity reported for the program guide screen. The title's accented character is
	 * written as a Unicode escape.
	 */
	private fun buildProgramInfo(): PageMetadata {
		return PageMetadata.PageMetadataBuilder()
			.setUrl("/programacion")
			.setPageTitle("Programaci\u00f3n")
			.build()
	}

	private fun launchCyneRenMetrics() {
		launchMgr.trackScreenView {
			AnalyticsDataBuilder(AnalyticsDataBuilder.Options.Mode.ALL_DEFAULT).setPage(
				buildProgramInfo()
			)
		}
	}

	/**
	 * Every call tracks another screen view, so call it once per display of the screen.
	 */
	override fun init() {
		launchCyneRenMetrics()
	}

}
