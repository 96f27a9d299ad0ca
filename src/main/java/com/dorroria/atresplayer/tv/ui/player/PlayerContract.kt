/*
 * Declares what a player screen model exposes: LiveData for the current PlayerVideoVO, errors,
 * reload and live-options requests, and FreeWheel disabled state and bitrate, plus commands to
 * play a URL, retry, start playback and clear, and three checks that compare a previous video,
 * which may be null, with a new one.
 */
package com.dorroria.atresplayer.tv.ui.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.atresplayer.tv.entity.PlayerVideoVO
import player.media.MediaItemType

interface PlayerContract {
	val video: LiveData<PlayerVideoVO>
	val error: LiveData<Exception>
	val reloadLiveData : MutableLiveData<Boolean>
	val liveOptionsLiveData: MutableLiveData<Boolean>
	val freeWheelDisabledLiveData : LiveData<Boolean>
	val freeWheelBitrateLiveData : LiveData<Double>
	fun playUrl(videoUrl: String, videoType: MediaItemType, force: Boolean, showLiveOptions: Boolean)
	val isLiveOptionsEnabled: Boolean
	fun setLiveOptionsVisible(showLiveOptions: Boolean)
	fun retry()
	fun startPlayback()

	fun hasVideoChanged(
		oldCurrentPlayerVideo: PlayerVideoVO?,
		newCurrentPlayerVideo: PlayerVideoVO
	): Boolean

	fun isSameVideo(
		oldCurrentPlayerVideo: PlayerVideoVO?,
		newCurrentPlayerVideo: PlayerVideoVO
	): Boolean

	fun shouldReloadVideo(
		oldCurrentPlayerVideo: PlayerVideoVO?,
		newCurrentPlayerVideo: PlayerVideoVO
	): Boolean

	fun clear()
}
