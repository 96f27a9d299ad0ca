/*
 * Defines the contract for a player screen's controller: loading and replacing videos, reporting
 * errors and exceptions, tracking whether playback has started, and holding FreeWheel settings.
 * Observed state is exposed as read-only LiveData.
 */
package com.dorroria.atresplayer.tv.ui.player

import androidx.lifecycle.LiveData
import app.analytics.event.FunnelKeys
import app.analytics.page.BaseUiEvent
import app.model.ErrorData
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import player.media.LiveMediaItem
import player.media.MediaItemType

interface PlayerView {
    fun getError(): LiveData<ErrorData>
    fun onPlayerException(exception: Exception)
    fun onEvent(event: BaseUiEvent)
    fun loadVideo(playerVideoVO: PlayerVideoVO?)
    /**
     * Both update methods take an optional second live media item, which may be null.
     */
    fun updateVideo(
        newPlayerVideoVO: PlayerVideoVO,
        mMediaItemAteme: LiveMediaItem?
    )
    fun replaceMediaItem(newMediaItem: LiveMediaItem, mMediaItemAteme: LiveMediaItem?)

    fun setVideoType(videoType: MediaItemType)

    fun observeVideoType(): LiveData<MediaItemType>
    fun observeVideo(): LiveData<PlayerVideoVO>
    fun observeIsPlaying(): LiveData<Boolean>
    fun showError(errorType: ErrorData?)

    /**
     * The getter and setter form a pair over one bitrate value, and the disabled-flag methods
     * below form a pair in the same way.
     */
    fun getFreeWheelBitrate(): Double
    fun setFreeWheelBitrate(freeWheelBitrate: Double)

    fun setFreeWheelDisabled(freeWheelDisabled: Boolean)
    fun isFreeWheelDisabled(): Boolean

    fun setNeedReloadVideoData(needReloadVideoData: Boolean)

    fun onPlayerReady()
    fun isPlaybackStarted(): Boolean

    /**
     * The obtained video is compared against the given live media item, which may be null.
     */
    fun isSameVideo(obtainedPlayerVO: PlayerVideoVO, mMediaItemAteme: LiveMediaItem?): Boolean

    /**
     * Null when there is no next video.
     */
    fun getNextUrlVideo(): Triple<String, MediaItemType, FunnelKeys.AccessPoint>?
}
