/*
 * Plays one ad creative with ExoPlayer for the ad SDK's custom player interface and reports
 * progress to an AdListener. initiatePlayer builds the player; load and start take the listener,
 * subscribe the view to player events, set the creative's media item and play it, and state
 * changes become buffered and ended callbacks. Each playhead poll doubles as a stall watchdog that
 * re-prepares, restarts or ends a player whose position has not moved. stop clears the media items
 * for the next start, while removePlayer releases the player.
 */
package app.adplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.devbrackets.android.exomedia.util.ErrorParser
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import tracking.ClickTracker
import logging.Logger2
import tv.freewheel.ad.CreativeRendition
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration
import tv.freewheel.renderers.temporal.AdListener
import tv.freewheel.renderers.temporal.CustomPlayer
import java.util.concurrent.atomic.AtomicBoolean

class FreeWheelPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StyledPlayerView(context, attrs, defStyleAttr), CustomPlayer, Player.Listener {

    private var exoPlayer: ExoPlayer? = null
    private var adListener: AdListener? = null
    /**
     * Last position read from the player, updated on every playhead poll and compared with the
     * next poll's position to spot a stall.
     */
    private var lastPlayheadPosition = 0L
    private val friendlyObstructions = mutableListOf<FWOMSDKFriendlyObstructionConfiguration>()
    /**
     * Starts true, so the first buffering state reports onAdBuffered(false) and flips it; a ready
     * state reports onAdBuffered(true) and flips it back, so repeated states of one kind report
     * only once.
     */
    private val isBuffering = AtomicBoolean(true)
    /**
     * Cleared by stop and set again by start and by a ready state; the ended recovery acts only
     * while it is true, so an ad already stopped is not ended twice.
     */
    private val isAdActive = AtomicBoolean(true)
    /**
     * Set while the ad is paused through playPause, so stall recovery does not resume it.
     */
    private val isPausedByRequest = AtomicBoolean(false)
    private val errorParser = ErrorParser()

    override fun getAdView(): View = this

    override fun getDuration(): Double = player?.duration?.toDouble() ?: 0.0

    /**
     * Returns the live list itself, so later add and remove calls show through; duplicates are
     * kept and remove drops only the first match.
     */
    override fun getFriendlyObstructions(): List<FWOMSDKFriendlyObstructionConfiguration> = friendlyObstructions

    /**
     * For example, two polls that both read 1200 run the recovery steps and return 1200.0; the
     * value is the player's currentPosition, in milliseconds.
     */
    override fun getPlayheadTime(): Double {
        getPlayheadTimeErrorTimeout()
        return lastPlayheadPosition.toDouble()
    }

    /**
     * Overrides the view's player getter, so every read of player in this class yields exoPlayer,
     * even before attachPlayer has set it on the view.
     */
    override fun getPlayer(): Player? = exoPlayer

    companion object {
        private const val TAG = "FreeWheelExoPlayer"
        private const val PLAYER_ERROR_CODE = 1000
        private const val PLAYER_ERROR_MESSAGE = "load creativeRendition error"
    }

    init {
        useController = false
    }

    private fun createRenderersFactory(): DefaultRenderersFactory {
        return DefaultRenderersFactory(context.applicationContext)
            .setEnableDecoderFallback(true)
            .setExtensionRendererMode(1)
    }

    /**
     * Must run before load or start, since until then player is null and each player call is
     * skipped; the view's own setPlayer is posted to the main looper and so happens on a later
     * pass.
     */
    fun initiatePlayer() {
        Log.d(TAG, "initiatePlayer")
        exoPlayer = ExoPlayer.Builder(context, createRenderersFactory())
            .build()
            .apply {
                resizeMode = 3
                setVideoScalingMode(2)
            }
        videoSurfaceView?.setOnClickListener(::onVideoSurfaceClick)
        Handler(Looper.getMainLooper()).post {
            attachPlayer()
        }
    }

    /**
     * Records the click first, then tells the ad listener; with no listener only the tracking
     * happens.
     */
    private fun onVideoSurfaceClick(view: View) {
        ClickTracker.trackClick(view)
        adListener?.onAdClicked()
    }

    private fun setAdListener(adListener: AdListener?) {
        if (adListener != null) {
            this.adListener = adListener
        }
    }

    fun addFriendlyObstruction(config: FWOMSDKFriendlyObstructionConfiguration) {
        friendlyObstructions.add(config)
    }

    fun removeFriendlyObstruction(config: FWOMSDKFriendlyObstructionConfiguration) {
        friendlyObstructions.remove(config)
    }

    private fun attachPlayer() {
        player = exoPlayer
        useController = false
    }

    /**
     * After release the player cannot be used again until initiatePlayer builds a new one; the
     * listener and obstructions are dropped as well.
     */
    fun removePlayer() {
        Log.d(TAG, "removePlayer")
        player?.apply {
            removeListener(this@FreeWheelPlayerView)
            release()
        }
        exoPlayer = null
        player = null
        adListener = null
        friendlyObstructions.clear()
    }

    private fun onBufferingState() {
        if (isBuffering.get()) {
            Log.d(TAG, "onPlaybackStateChanged: playbackStateBuffering")
            isBuffering.set(false)
            adListener?.onAdBuffered(false)
        }
    }

    private fun onEndedState() {
        Log.d(TAG, "onPlaybackStateChanged: playbackStateEnded")
        adListener?.onAdEnded()
        stop()
    }

    private fun onIdleState() {
        Log.d(TAG, "onPlaybackStateChanged: playbackStateIdle")

    }

    private fun onReadyState() {
        if (!isBuffering.get()) {
            Log.d(TAG, "onPlaybackStateChanged: playbackStateReady")
            isBuffering.set(true)
            adListener?.onAdBuffered(true)
            isAdActive.set(true)
        }
    }

    /**
     * A null rendition or asset reports a PlaybackException with PLAYER_ERROR_CODE through
     * onPlayerError. The elvis branch also runs when player is null, because the let block's value
     * is then that of player?.play(), which is null.
     */
    private fun loadCreativeRendition(creativeRendition: CreativeRendition?) {
        creativeRendition?.getPrimaryCreativRenditionAsset()?.let {
            val mediaItem = MediaItem.fromUri(it.url)
            mediaItem?.let { item ->
                player?.setMediaItem(item)
                player?.prepare()
                player?.play()
            }
        } ?: run {
            onPlayerError(
                PlaybackException(
                    PLAYER_ERROR_MESSAGE, NullPointerException("creativeRendition is null"), PLAYER_ERROR_CODE
                )
            )
        }
    }

    /**
     * Removing before adding keeps a repeated load from leaving this view registered twice; the
     * add sits in finally so it still happens if the removal throws.
     */
    private fun registerListeners() {
        Log.d(TAG, "setListeners")
        try {
            player?.removeListener(this)
        } catch (e: Exception) {
            Log.e(TAG, "setListeners: $e")
        } finally {
            player?.addListener(this)
        }
    }

    // Called on every playhead poll; when the position has not moved since the last poll,
    // tries to recover the player from the state it is stuck in.
    private fun getPlayheadTimeErrorTimeout() {
        // With no player the left side is null and never equals the Long, so no recovery runs.
        if (player?.currentPosition == lastPlayheadPosition) {
            Log.d(TAG, "getPlayheadTimeErrorTimeout: ${player?.getPlaybackState()}")
            getPlayheadTimeErrorStatePrepare()
            getPlayheadTimeErrorStateStart()
            getPlayheadTimeErrorStateEnded()
        }
        // Falls back to 0 with no player, so a player later sitting at 0 counts as stalled on its
        // first poll.
        lastPlayheadPosition = player?.currentPosition ?: 0L
    }

    private fun getPlayheadTimeErrorStatePrepare() {
        if (player?.getPlaybackState() == Player.STATE_IDLE) {
            val timeline = player?.getCurrentTimeline()
            val periodCount = timeline?.periodCount
            // A null timeline makes the count null, not 0, so nothing happens then.
            if (periodCount == 0) {
                Log.d(TAG, "getPlayheadTimeErrorStateStart: ${player?.getPlaybackState()}")
                player?.prepare()
                player?.play()
            }
        }
    }

    private fun getPlayheadTimeErrorStateStart() {
        if (player?.getPlaybackState() == Player.STATE_READY) {
            // With no player isPlaying is null, not false, so play is skipped. A requested pause
            // is left alone.
            if (player?.isPlaying == false && !isPausedByRequest.get()) {
                Log.d(TAG, "getPlayheadTimeErrorStateStart: ${player?.getPlaybackState()}")
                player?.play()
            }
        }
    }

    private fun getPlayheadTimeErrorStateEnded() {
        // Once stop has cleared isAdActive, this step no longer re-runs onEndedState.
        if (player?.getPlaybackState() == Player.STATE_ENDED && isAdActive.get()) {
            Log.d(TAG, "getPlayheadTimeErrorStateEnded: ${player?.getPlaybackState()}")
            onEndedState()
        }
    }

    override fun setVolume(volume: Float) {
        try {
            Log.d(TAG, "setVolume: $volume")
            player?.setVolume(volume)
        } catch (e: Exception) {
            adListener?.onAdError("setVolume error", e.message)
        }
    }

    override fun load(creativeRendition: CreativeRendition?, adListener: AdListener?) {
        Log.d(TAG, "load ${creativeRendition?.getPrimaryCreativRenditionAsset()?.url}")
        setAdListener(adListener)
        registerListeners()
        loadCreativeRendition(creativeRendition)
        // onAdLoaded is reported only when player?.getCurrentMediaItem() is non-null.
        if (player?.getCurrentMediaItem() != null) this.adListener?.onAdLoaded()
    }

    override fun playPause(isPause: Boolean) {
        if (isPause) {
            Log.d(TAG, "pause")
            isPausedByRequest.set(true)
            player?.pause()
        } else {
            Log.d(TAG, "resume")
            isPausedByRequest.set(false)
            player?.play()
        }
    }

    override fun start(creativeRendition: CreativeRendition?, adListener: AdListener?) {
        Log.d(TAG, "start")
        // Loading happens only when getMediaItemCount() is 0, and playback only when getMediaItemCount() is 1 afterwards. Any
        // other value makes start do nothing.
        if (player?.getMediaItemCount() == 0) {
            load(creativeRendition, adListener)
        }
        // After a successful load on a fresh player the count is 1, so one call both loads and
        // plays; the pause flag is cleared so stall recovery may resume playback.
        if (player?.getMediaItemCount() == 1) {
            bringToFront()
            visibility = VISIBLE
            isPausedByRequest.set(false)
            player?.play()
            isAdActive.set(true)
        }
    }

    /**
     * Clearing the media items lets the next start see a count of 0 and load again; with the
     * listener removed, state changes reach this view only after load registers it again.
     */
    override fun stop() {
        Log.d(TAG, "stop")
        isAdActive.set(false)
        player?.apply {
            stop()
            removeListener(this@FreeWheelPlayerView)
        }
        exoPlayer?.clearMediaItems()
        player?.play()
    }

    /**
     * Every error goes both to the log and to the listener, with the detail fields joined
     * by " | ".
     */
    override fun onPlayerError(error: PlaybackException) {
        Log.d(TAG, "onPlayerError: ${error.message}")
        Logger2.logException(error)
        adListener?.onAdError(
            "onPlayerError",
            "${error.errorCode} | ${error.message} | ${errorParser.getExceptionInfo(error)} | ${errorParser.getFailedUrl(error)}"
        )
        // After this, no state changes reach the view until the next load calls registerListeners.
        exoPlayer?.removeListener(this)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        Log.d(TAG, "onPlaybackStateChanged: $playbackState")
        super<Player.Listener>.onPlaybackStateChanged(playbackState)
        // Ready and buffering both toggle isBuffering, ended goes through the same onEndedState as
        // the stall check, and idle only logs.
        when (playbackState) {
            Player.STATE_BUFFERING -> onBufferingState()
            Player.STATE_READY -> onReadyState()
            Player.STATE_ENDED -> onEndedState()
            Player.STATE_IDLE -> onIdleState()
        }
    }
}
