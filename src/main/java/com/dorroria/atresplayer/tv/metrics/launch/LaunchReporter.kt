/*
 * Contract for recording launch metrics: prepare or set the metadata, then finish the launch.
 */
package com.dorroria.atresplayer.tv.metrics.launch

interface LaunchReporter {
    fun setLaunchMetadataBuilder(launchMetadataBuilder: MetricsEvent?)
    fun prepareMetadata()
    fun finishLaunch()
}
