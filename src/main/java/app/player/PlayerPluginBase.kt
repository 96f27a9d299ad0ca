/*
 * Deprecated base class for player plugins. Each I3Plugin callback it overrides forwards to the
 * interface's default implementation with the same arguments and returns that default's result
 * where one is returned. A subclass can override just the events it needs while the rest keep
 * I3Plugin's behaviour. Calling super from a subclass lands here and then reaches the same
 * I3Plugin default, since nothing is added on the way. These super calls compile only because
 * I3Plugin gives each of these methods a body.
 */
package app.player

import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format

/**
 * ReplaceWith lets the IDE rewrite uses to I3Plugin and add its import. Switching changes no
 * behaviour, because this class adds none.
 */
@Deprecated(
    message = "we are going to replace with I3Plugin",
    replaceWith = ReplaceWith(
        expression = "I3Plugin",
        imports = ["com.devbrackets.android.exomedia.plugins.I3Plugin"]
    )
)
abstract class PlayerPluginBase: I3Plugin {
    override fun onIdle(view: com.devbrackets.android.exomedia.ui.widget.EMVideoView) {
        super.onIdle(view)
    }

    override fun onAdBreakEnded() {
        super.onAdBreakEnded()
    }

    override fun onPlayerViewChanged(view: com.devbrackets.android.exomedia.ui.widget.EMVideoView) {
        super.onPlayerViewChanged(view)
    }

    /**
     * The buffering flag is passed through as received. A subclass reacting to buffering start and
     * end must override this and check isBuffering itself.
     */
    override fun onBufferingChanged(
        view: com.devbrackets.android.exomedia.ui.widget.EMVideoView,
        isBuffering: Boolean
    ) {
        super.onBufferingChanged(view, isBuffering)
    }

    override fun onRenderFirstFrame() {
        super.onRenderFirstFrame()
    }

    override fun onAdStarted(event: PTAdEvent) {
        super.onAdStarted(event)
    }

    override fun onAdCompleted(event: PTAdEvent) {
        super.onAdCompleted(event)
    }

    override fun onPlayStateChanged(view: EMVideoView, isPlaying: Boolean) {
        super.onPlayStateChanged(view, isPlaying)
    }

    override fun onAdTypeChanged(type: String) {
        super.onAdTypeChanged(type)
    }

    override fun onBitrateChanged(view: EMVideoView, bitrate: Long) {
        super.onBitrateChanged(view, bitrate)
    }

    override fun onAttach(view: EMVideoView) {
        super.onAttach(view)
    }

    override fun onDetach(view: EMVideoView) {
        super.onDetach(view)
    }

    override fun onAdClicked(event: PTAdEvent) {
        super.onAdClicked(event)
    }

    override fun onPlaybackProgress(view: EMVideoView, progress: Int) {
        super.onPlaybackProgress(view, progress)
    }

    override fun onPrepared(view: EMVideoView) {
        super.onPrepared(view)
    }

    override fun onCompletion(view: EMVideoView) {
        super.onCompletion(view)
    }

    override fun onRenderStart(view: EMVideoView) {
        super.onRenderStart(view)
    }

    override fun onSurfaceReady(view: EMVideoView) {
        super.onSurfaceReady(view)
    }

    override fun onPlaybackReset() {
        super.onPlaybackReset()
    }

    override fun onError(view: EMVideoView, message: String) {
        super.onError(view, message)
    }

    override fun onSurfaceChanged(view: EMVideoView) {
        super.onSurfaceChanged(view)
    }

    /**
     * Playback permission is whatever I3Plugin's default returns, unless a subclass overrides this
     * to block or allow playback.
     */
    override fun isPlaybackAllowed(view: EMVideoView): Boolean {
        return super.isPlaybackAllowed(view)
    }

    override fun onControlsShown(view: EMVideoView) {
        super.onControlsShown(view)
    }

    /**
     * Both the live flag and the ad event go unchanged to the default, so this class keeps no
     * live-state record.
     */
    override fun onLiveStateChanged(isLive: Boolean, event: PTAdEvent) {
        super.onLiveStateChanged(isLive, event)
    }

    override fun onSeekStarted(view: EMVideoView) {
        super.onSeekStarted(view)
    }

    override fun onAdSkipped(event: PTAdEvent) {
        super.onAdSkipped(event)
    }

    override fun onReleased() {
        super.onReleased()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }
    /**
     * The format may be null and is forwarded unchecked. Any subclass that reads it must handle
     * null.
     */
    override fun onTrackFormatChanged(view: EMVideoView, format: Format?, isManuallyChanged: Boolean) {
        super.onTrackFormatChanged(view, format,isManuallyChanged)
    }

    override fun onVolumeChanged(view: EMVideoView) {
        super.onVolumeChanged(view)
    }

    override fun onAdFailed(event: PTAdEvent) {
        super.onAdFailed(event)
    }

    override fun onAdPaused(event: PTAdEvent) {
        super.onAdPaused(event)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewResumed(view: EMVideoView) {
        super.onViewResumed(view)
    }

    override fun onSeeked(view: EMVideoView, position: Long) {
        super.onSeeked(view, position)
    }

    /**
     * The qualified super<I3Plugin> form names the interface explicitly. It reaches the same
     * default as the unqualified calls above, because I3Plugin is the only supertype declaring
     * this method.
     */
    override fun onSeekCompleted(view: EMVideoView) {
        super<I3Plugin>.onSeekCompleted(view)
    }

    override fun onAdResumed(event: PTAdEvent) {
        super<I3Plugin>.onAdResumed(event)
    }

    /**
     * Ad-playing state comes from the I3Plugin default, not from the onAdStarted, onAdCompleted or
     * onAdSkipped events above. None of those handlers records anything here.
     */
    override fun isAdPlaying(): Boolean {
        return super<I3Plugin>.isAdPlaying()
    }
}
