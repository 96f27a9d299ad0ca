package com.dorroria.atresplayer.tv.ui.player.video

import android.view.ViewGroup
import app.content.PlaybackControlsInfo
import com.dorroria.atresplayer.tv.ui.player.video.controls.CustomPlaybackOverlayFragment
import com.dorroria.atresplayer.tv.ui.player.video.controls.PlayerControls
import com.dorroria.atresplayer.tv.ui.player.video.controls.PlayerControlsCallback

/*
 * The playback overlay's members under the names VideoFragment calls them by.
 */

/**
 * Hands the overlay's events to the callback: each PlayerControls member is the event the overlay
 * sends it for (subtitles, audio, info, programme change, controls hidden, progress, play/pause).
 */
internal fun CustomPlaybackOverlayFragment.setPlayerControlsCallback(callback: PlayerControlsCallback) =
    setPlaybackOverlayListener(object : PlayerControls {
        override fun play() = callback.onReload()

        override fun pause() = callback.onMilestoneFocus()

        // Sent when the controls are shown; the screen has nothing to do then.
        override fun rewind() {
        }

        override fun fastForward() = callback.onSubtitlesClick()

        override fun seekTo(seekTo: Long) = callback.onSeekTo(seekTo)

        override fun release() = callback.onAudioClick()

        override fun stop() = callback.onInfoClick()

        override val currentPosition: Long
            get() = callback.getCurrentPosition()

        override val duration: Long
            get() = callback.getDuration()

        override fun setPlaying(isPlay: Boolean) = callback.onPlayPauseClick(isPlay)

        override fun updatePosition(position: Long) = callback.onProgressUpdate(position)
    })

internal fun CustomPlaybackOverlayFragment.setup(playbackControlsInfo: PlaybackControlsInfo) =
    updatePlaybackControlsInfo(playbackControlsInfo)

internal fun CustomPlaybackOverlayFragment.updateConfig(playbackControlsInfo: PlaybackControlsInfo) =
    updatePlaybackControlsInfo(playbackControlsInfo)

internal fun CustomPlaybackOverlayFragment.onVideoPrepared() = onPlaybackStarted()

internal fun CustomPlaybackOverlayFragment.onVideoCompleted() = setCurrentPositionToEnd()

internal fun CustomPlaybackOverlayFragment.requestControlsFocus() {
    view?.requestFocus()
}

/** Disabled controls (while an ad plays) are hidden and cannot take focus. */
internal fun CustomPlaybackOverlayFragment.setControlsEnabled(enabled: Boolean) {
    if (!enabled) {
        hideControlsOverlay(false)
    }
    (view as? ViewGroup)?.descendantFocusability =
        if (enabled) ViewGroup.FOCUS_AFTER_DESCENDANTS else ViewGroup.FOCUS_BLOCK_DESCENDANTS
}

/** Shows the controls; with autoHide false they stay until the user acts. */
internal fun CustomPlaybackOverlayFragment.showControls(autoHide: Boolean) {
    showControls()
    isControlsOverlayAutoHideEnabled = autoHide
}

internal fun CustomPlaybackOverlayFragment.seekToPosition(position: Long) = onSeekTo(position)

internal fun CustomPlaybackOverlayFragment.seekForward(repeatCount: Int) = onForwardClick(repeatCount)

internal fun CustomPlaybackOverlayFragment.seekBackward(repeatCount: Int) = onRewindClick(repeatCount)

internal fun CustomPlaybackOverlayFragment.fastForward() = onForwardClick()

internal fun CustomPlaybackOverlayFragment.rewind() = onRewindClick()

internal fun CustomPlaybackOverlayFragment.fastForwardHeld(repeatCount: Int) = startFastForward(repeatCount)

internal fun CustomPlaybackOverlayFragment.rewindHeld(repeatCount: Int) = startRewind(repeatCount)
