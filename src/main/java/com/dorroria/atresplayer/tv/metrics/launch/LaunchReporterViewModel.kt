/*
 * Holds one launch MetricsEvent and reports it through AppConfig when the launch finishes.
 */
package com.dorroria.atresplayer.tv.metrics.launch

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class LaunchReporterViewModel @Inject constructor(
    private val launchManager: AppConfig
) : ViewModel(), LaunchReporter {
    private var metadataBuilder: MetricsEvent? = null

    override fun setLaunchMetadataBuilder(launchMetadataBuilder: MetricsEvent?) {
        metadataBuilder = launchMetadataBuilder
    }

    override fun prepareMetadata() {
        // A null from AppConfig replaces any earlier builder, so finishLaunch then tracks nothing.
        setLaunchMetadataBuilder(launchManager.currentScreenMetadata)
    }

    override fun finishLaunch() {
        metadataBuilder?.let {
            launchManager.trackLaunch(it)
        }
        // Runs even when no metadata was set, so the foreground flag is always reset.
        launchManager.setBecameForeground(false)
    }
}
