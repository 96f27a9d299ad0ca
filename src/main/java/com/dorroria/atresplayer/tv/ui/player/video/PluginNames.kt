package com.dorroria.atresplayer.tv.ui.player.video

import ads.freewheel.FreeWheelPlugin
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import app.model.ComscoreInfo
import app.model.ConvivaVO
import app.model.FreeWheelVO
import app.model.LaunchVO
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatFactory
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.devbrackets.android.exomedia.ui.widget.VideoControls
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import com.dorroria.atresplayer.tv.metrics.launch.MetricsEvent
import com.dorroria.atresplayer.tv.ui.player.pal.PalController
import com.dorroria.atresplayer.tv.ui.player.video.plugins.ConcurrentPlaybackPlugin
import com.dorroria.atresplayer.tv.ui.player.video.plugins.MarkPercentViewedPlugin
import com.dorroria.atresplayer.tv.ui.player.video.plugins.MediaSessionPlugin
import com.dorroria.atresplayer.tv.ui.player.video.plugins.PlayerPluginsSetup
import com.dorroria.atresplayer.tv.ui.player.video.plugins.RealTimePlugin
import com.dorroria.atresplayer.tv.ui.player.video.plugins.WatchNextPlugin
import config.PluginsConfig

/*
 * The player plugins' members under the names VideoFragment calls them by, each forwarding to the
 * member that does the work.
 */

internal fun PlayerPluginsSetup.initFreeWheel(
    activity: Activity, adFrameLayout: FrameLayout, pluginsConfig: PluginsConfig,
    mediaItemBasic: MediaItemBasic, emVideoView: EMVideoView, freeWheelVO: FreeWheelVO?,
    width: Int, height: Int, freeWheelBitrate: Double, adLabel: String?, isKeepWatching: Boolean?
): PluginsConfig = addFreeWheel(
    activity, adFrameLayout, pluginsConfig, mediaItemBasic, emVideoView, freeWheelVO,
    width, height, freeWheelBitrate, adLabel, isKeepWatching
)

internal fun PlayerPluginsSetup.initConviva(
    isStartOver: Boolean, pluginsConfig: PluginsConfig, conviva: ConvivaVO, streamUrl: String?,
    isDrmLicenseAvailable: Boolean, finallySetupPc: () -> Unit
) = addConviva(isStartOver, pluginsConfig, conviva, streamUrl, isDrmLicenseAvailable, finallySetupPc)

internal fun PlayerPluginsSetup.initComscore(
    mediaItemBasic: MediaItemBasic, pluginsConfig: PluginsConfig, comscoreVO: ComscoreInfo?
) = addComscore(mediaItemBasic, pluginsConfig, comscoreVO)

/** A video without a format id is reported with an empty one. */
internal fun PlayerPluginsSetup.initLaunch(
    mediaItemBasic: MediaItemBasic, pluginsConfig: PluginsConfig, launchVO: LaunchVO, launchMetadata: MetricsEvent,
    comesFromChromecast: Boolean, formatId: String?, resumePointTrigger: () -> Unit
) = addHeartbeat(mediaItemBasic, pluginsConfig, launchVO, launchMetadata, comesFromChromecast, formatId ?: "", resumePointTrigger)

internal fun PlayerPluginsSetup.buildRealTimeDataParams(marketingCloudId: String, deviceName: String): HashMap<String, Any> =
    buildRealTimeData(marketingCloudId, deviceName)

internal fun RealTimePlugin.getExtraParams(): String = getDeviceName()

internal fun RealTimePlugin.setParams(params: HashMap<String, Any>) = setRealTimeData(params)

/**
 * At an ad slot's start the data is sent at once and the periodic send stops; at its end the
 * periodic send starts again.
 */
internal fun RealTimePlugin.onAdSlot(slotEnded: Boolean, emVideoView: EMVideoView) =
    scheduleRealTimer(!slotEnded, emVideoView)

internal fun MarkPercentViewedPlugin.setup(contentId: String, durationMs: Int, type: String) =
    startTracking(contentId, durationMs, type)

internal fun MediaSessionPlugin.init(activity: Activity, actionsProvider: MediaSessionPlugin.ActionsProvider) =
    createMediaSession(activity, actionsProvider)

internal fun MediaSessionPlugin.attach(emVideoView: EMVideoView?) = connectToPlayer(emVideoView)

internal fun MediaSessionPlugin.deactivate() = releaseMediaSession()

internal fun MediaSessionPlugin.setMediaItem(mediaItemBasic: MediaItemBasic?) {
    mediaItem = mediaItemBasic
}

internal fun WatchNextPlugin.setVideo(mediaItemBasic: MediaItemBasic, playerVideoVO: PlayerVideoVO) =
    setVideoData(mediaItemBasic, playerVideoVO)

internal fun WatchNextPlugin.showNext(context: Context) = onVideoEndMilestoneReached(context)

internal fun ConcurrentPlaybackPlugin.setListener(listener: ConcurrentPlaybackPlugin.ConcurrentListener) =
    setConcurrentListener(listener)

/** A new video asset needs a new ad context. */
internal fun FreeWheelPlugin.onVideoAssetChanged() = resetAdContext()

internal fun FreeWheelPlugin.reloadAds() = startSimpleRequest()

/**
 * A failed request gives an empty nonce, so the caller goes on with the ads requested without one.
 */
internal fun PalController.requestNonce(ecid: String, descriptionUrl: String, onNonce: (String) -> Unit) =
    requestNonce(ecid, descriptionUrl, object : PalController.NonceCallback {
        override fun onSuccess(nonceString: String) = onNonce(nonceString)

        override fun onError(error: Throwable) = onNonce("")
    })

internal fun PalController.sendPlaybackStart() = notifyPlaybackStart()

internal fun PalController.sendAdClick() = notifyAdClick()

/** A new playback session for the heartbeat. */
internal fun EMVideoView.resetSessionId() = HeartbeatFactory.resetSessionId()

/** The video view draws no controls of its own: the overlay fragment shows them. */
internal fun EMVideoView.setCustomControls(controlsType: Int, layoutRes: Int) {
}

/** The view's own controls carry no loading indicator. */
internal fun VideoControls.setLoadingProgress(loading: Boolean) {
}
