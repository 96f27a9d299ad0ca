/*
 * Defines the hooks a plugin can implement to follow an EMVideoView's lifecycle, playback,
 * buffering, seeking, track changes and ads, overriding only the ones it needs. Most hooks receive
 * the view involved, while ad hooks receive a PTAdEvent describing the ad instead. Two members are
 * queries rather than notifications, and both answer false by default.
 */
package com.devbrackets.android.exomedia.plugins

import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format

/**
 * Player and ad callbacks for plugins; every callback defaults to doing nothing.
 */
interface I3Plugin {

    fun onIdle(view: EMVideoView) {
    }

    fun onAdStarted(ptAdEvent: PTAdEvent) {
    }

    fun onAdCompleted(ptAdEvent: PTAdEvent) {
    }

    fun onAdClicked(ptAdEvent: PTAdEvent) {
    }

    fun onAdSkipped(ptAdEvent: PTAdEvent) {
    }

    fun onAdBreakEnded() {
    }

    fun onPlayerViewChanged(view: EMVideoView) {
    }

    fun onRenderFirstFrame() {
    }

    fun onAdFailed(ptAdEvent: PTAdEvent) {
    }

    fun onAttach(view: EMVideoView) {
    }

    fun onDetach(view: EMVideoView) {
    }

    fun onBufferingChanged(view: EMVideoView, isBuffering: Boolean) {
    }

    fun onPlaybackReset() {
    }

    fun onPlayStateChanged(videoView: EMVideoView, play: Boolean) {
    }

    fun onAdPaused(ptAdEvent: PTAdEvent) {
    }

    fun onAdResumed(ptAdEvent: PTAdEvent) {
    }

    fun onAdTypeChanged(playingAdType: String) {
    }

    fun onBitrateChanged(view: EMVideoView, bitrate: Long) {
    }

    fun onPrepared(view: EMVideoView) {
    }

    fun onCompletion(view: EMVideoView) {
    }

    fun onRenderStart(view: EMVideoView) {
    }

    fun onSurfaceReady(view: EMVideoView) {
    }

    fun onSurfaceChanged(view: EMVideoView) {
    }

    fun onControlsShown(view: EMVideoView) {
    }

    fun onReleased() {
    }

    fun onError(emVideoView: EMVideoView, errorMessage: String) {
    }

    fun onSeekStarted(view: EMVideoView) {
    }

    /**
     * A plugin that does not override this answers false for every view, so it must override it to
     * report playback as allowed.
     */
    fun isPlaybackAllowed(view: EMVideoView): Boolean {
        return false
    }

    fun onVolumeChanged(view: EMVideoView) {
    }

    fun onLiveStateChanged(isLive: Boolean, ptAdEvent: PTAdEvent) {
    }

    /**
     * The format may be null, and isAudio marks whether the change is on the audio track.
     */
    fun onTrackFormatChanged(emVideoView: EMVideoView, format: Format?, isAudio: Boolean) {
    }

    fun onSeeked(view: EMVideoView, newPositionInMilliseconds: Long) {
    }

    fun onViewResumed(view: EMVideoView) {
    }

    fun onSeekCompleted(view: EMVideoView) {
    }

    /**
     * Defaults to false, so only a plugin that overrides this can report an ad as playing.
     */
    fun isAdPlaying(): Boolean {
        return false
    }

    fun onPause() {
    }

    fun onResume() {
    }

    /**
     * @param positionInMilliseconds Number of millis the video is currently at
     */
    fun onPlaybackProgress(view: EMVideoView, positionInMilliseconds: Int) {
    }

    fun onDestroy() {
    }
}
