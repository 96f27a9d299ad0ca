/*
 * Declares how the player attaches its tracking and ad plugins and builds the real-time data map.
 * Each add method takes the shared PluginsConfig, and only addFreeWheel returns one. Callers
 * therefore keep the returned config for later steps. Work that must run afterwards is passed in
 * as callbacks: resumePointTrigger for the heartbeat and finallySetupPc for Conviva.
 */
package com.dorroria.atresplayer.tv.ui.player.video.plugins

import android.app.Activity
import android.widget.FrameLayout
import app.model.ComscoreInfo
import app.model.ConvivaVO
import app.model.FreeWheelVO as FreeWheelVo
import app.model.LaunchVO
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import config.PluginsConfig

interface PlayerPluginsSetup {

    fun clear()

    fun addHeartbeat(mediaItemBasic: MediaItemBasic, pluginsConfig: PluginsConfig,
                    launchVO: LaunchVO, launchMetadataBuilder: MetricsEvent,
                    comesFromChromecast: Boolean, formatId: String, resumePointTrigger: () -> Unit)

    fun addConviva(isStartOver: Boolean, pluginsConfig: PluginsConfig, conviva: ConvivaVO, streamUrl: String?,
                    isDrmLicenseAvailable: Boolean, finallySetupPc: () -> Unit)

    /**
     * Returns a mutable map keyed by strings, built from the visitor id and device name, of the
     * kind RealTimePlugin.setRealTimeData accepts.
     */
    fun buildRealTimeData(marketingCloudId: String, deviceName: String): HashMap<String, Any>

    fun addComscore(mediaItemBasic: MediaItemBasic, pluginsConfig: PluginsConfig,
                      comscoreVO: ComscoreInfo?)

    /**
     * comscoreVO, freeWheelVO, adLabel and isKeepWatching are nullable, so implementations must
     * handle a missing value for each.
     */
    fun addFreeWheel(activity: Activity, adFrameLayout: FrameLayout,
                               pluginsConfig: PluginsConfig, mediaItemBasic: MediaItemBasic,
                               emVideoView: EMVideoView, freeWheelVO: FreeWheelVo?,
                               width: Int, height: Int,
                               freeWheelBitrate: Double, adLabel: String?,
                               isKeepWatching: Boolean?) : PluginsConfig
}
