package com.dorroria.atresplayer.tv.ui.player.video

import ads.freewheel.VideoPlayerConfig
import app.model.FreeWheelVO
import app.model.Language
import app.model.LaunchVO
import com.dorroria.atresplayer.tv.ui.ads.AdFragment
import app.model.LinkVO
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import com.dorroria.atresplayer.tv.ui.player.MediaItemHolder
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerKeyCodes
import com.dorroria.atresplayer.tv.ui.player.PlayerView
import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageItemVO
import com.dorroria.atresplayer.tv.ui.player.video.settings.PlayerSettingsType
import com.dorroria.atresplayer.tv.ui.player.video.settings.PlayerSettingsViewModel
import app.analytics.event.FunnelKeys
import android.content.Context
import androidx.lifecycle.LiveData
import config.PluginsConfig
import player.media.LiveMediaItem
import player.media.MediaItemType

/*
 * The members VideoFragment calls under the names it uses for them, each forwarding to the
 * declaration that does the work.
 */

/** The content type the viewing marks are reported under. */
internal val LiveMediaItem.marks: String
    get() = metricType

/** The host's current live item as a property. */
internal var MediaItemHolder.mediaItem: LiveMediaItem?
    get() = getMediaItem()
    set(value) {
        value?.let { setMediaItem(it) }
    }

/** A video is valid for the running player when it is the one already loaded. */
internal fun PlayerActivity.validateVideo(playerVideoVO: PlayerVideoVO): Boolean = isVideoAlreadyLoaded(playerVideoVO)

internal fun PlayerActivity.Companion.start(
    context: Context,
    videoPageUrl: String,
    videoType: MediaItemType,
    accessPoint: FunnelKeys.AccessPoint
) = launchInCurrentTask(context, videoPageUrl, videoType, accessPoint)

internal val PlayerKeyCodes.playKeyCode: Int
    get() = firstCustomKeyCode

internal val PlayerKeyCodes.pauseKeyCode: Int
    get() = secondCustomKeyCode

/** The player video's fields under the names the fragment reads. */
internal val PlayerVideoVO.languageInfo: Language?
    get() = coofficialLanguage

internal val PlayerVideoVO.palDescriptionUrl: String?
    get() = descriptionUrl

internal val PlayerVideoVO.liveType: String?
    get() = videoTypeLive

internal val PlayerVideoVO.recommendedRowUrl: String?
    get() = recommendedFormats

internal val PlayerVideoVO.nextVideoUrl: String?
    get() = nextUrlVideo

internal val PlayerVideoVO.nextContent: LinkVO?
    get() = nextContentLink

internal val PlayerVideoVO.videoPoster: String?
    get() = imgPoster

internal val PlayerVideoVO.startOverUrl: String?
    get() = sourceUrlVideoStarOver

internal val PlayerVideoVO.atemeStartOverUrl: String?
    get() = sourceAtemeStartover

internal val PlayerVideoVO.fastChannelAllowed: Boolean
    get() = fastChannel

internal val PlayerVideoVO.advGoogle
    get() = advGoogleVO

/** FreeWheel's video asset is the content id, carried as the ad config's source. */
internal val FreeWheelVO.videoAssetId: String
    get() = id

internal var VideoPlayerConfig.videoAssetId: String?
    get() = source
    set(value) {
        setSource(value)
    }

/** The ad config the PAL nonce is stored in. */
internal val PluginsConfig.adConfig: VideoPlayerConfig?
    get() = freeWheelConfig

/** The manifest of the stream the view is playing, or null before one is loaded. */
internal val EMVideoView.manifest: Any?
    get() = exoPlayer?.currentManifest

/** The activity-level player view model under the fragment's names. */
internal fun PlayerView.isAdFree(): Boolean = isPlaybackStarted()

internal fun PlayerView.isTimeshiftEnabled(): Boolean = isFreeWheelDisabled()

internal fun PlayerView.onPlayerError(exception: Exception) = onPlayerException(exception)

internal fun PlayerView.getPlayerVideo(): LiveData<PlayerVideoVO> = observeVideo()

internal fun PlayerView.onMediaItemChanged(newMediaItem: LiveMediaItem, previousMediaItem: LiveMediaItem?) =
    replaceMediaItem(newMediaItem, previousMediaItem)

/** The track settings view model under the fragment's names. */
internal fun PlayerSettingsViewModel.setLanguageInfo(language: Language?) = setOfficialLanguage(language)

internal fun PlayerSettingsViewModel.getSelectedTrack(playerSettingsType: PlayerSettingsType): LanguageItemVO =
    getSelectedLanguage(playerSettingsType)

internal fun PlayerSettingsViewModel.buildTrackList(manifest: Any?): ArrayList<LanguageItemVO> =
    if (manifest != null) parseTracks(manifest) else arrayListOf()

internal fun PlayerSettingsViewModel.setSelectedAudio(languageItem: LanguageItemVO) = selectAudio(languageItem)

internal fun PlayerSettingsViewModel.setSelectedSubtitle(languageItem: LanguageItemVO) = selectSubtitle(languageItem)

internal fun PlayerSettingsViewModel.getDefaultAudio(): LanguageItemVO = getDefaultLanguage()

/** A missing item leaves the saved selection as it is. */
internal fun PlayerSettingsViewModel.updateSelection(playerSettingsType: PlayerSettingsType, languageItem: LanguageItemVO?) {
    languageItem?.let { saveSelection(playerSettingsType, it) }
}

/** Starts the screen's settings with no selection made yet. */
internal fun PlayerSettingsViewModel.loadSettings() = clearSettings()

internal fun PlayerSettingsViewModel.buildTrackListItems(subtitleTrackId: Long, audioTrackId: Long): ArrayList<LanguageItemVO> =
    filterLanguages(subtitleTrackId, audioTrackId)

internal val LinkVO.url: String
    get() = getUrl()

internal val Language.language: String
    get() = getLanguage()

/** The video view model under the fragment's names. */
internal fun PlayerViewModel.toMediaItem(playerVideoVO: PlayerVideoVO): LiveMediaItem = toPlaybackItem(playerVideoVO)

internal fun PlayerViewModel.buildRecommendedRowUrl(recommendedRow: String): String = buildRecommendationUrl(recommendedRow)

/** Playback starts at once when no preroll is to be played first. */
internal fun PlayerViewModel.shouldStartPlayback(freeWheel: FreeWheelVO?, freewheelPropertyDisabled: Boolean): Boolean =
    shouldSkipAds(freeWheel, freewheelPropertyDisabled)

internal fun PlayerViewModel.onAdBreakStart(timeads: Double) = onAdvertisingGpi(timeads)

internal fun PlayerViewModel.onGeoSignal(geoSignal: String?) = onProgramGeoSignal(geoSignal)

internal fun PlayerViewModel.onAdBreakEnd() = onLiveSignal()

internal fun PlayerViewModel.getProgramInfo() = programState

internal fun PlayerViewModel.getNextBlocked(): LiveData<Boolean> = getMustBuyState()

internal fun PlayerViewModel.checkNextBlocked() = subscribeToMustBuy()

/** The launch data's content type and, for channel content, the channel it belongs to. */
internal val LaunchVO.contentType: String?
    get() = type

internal val PlayerVideoVO.channelId: String?
    get() = launch?.channel

/** A live FreeWheel stream asks for its ads again when the programme changes. */
internal val PlayerVideoVO.adsReloadRequired: Boolean
    get() = freeWheel?.live == true

/** Any ad the fragment shows is taken away. */
internal fun AdFragment.hideAd() = hideAdFragment()

/** Opens the ad shown, as a click on it would. */
internal fun AdFragment.openAd() {
    view?.performClick()
}
