/*
 * Uploads how far a piece of content has been watched through ProgressUploader, as a map of type,
 * id and progress. Playback progress ticks move a step counter through 25% thresholds and send
 * each newly crossed step once. Player events such as surface changes, errors, view changes and
 * backward seeks send the exact current percentage instead. Every path goes through
 * performMarkPercent, which requires contentId, and then sendMarkToServer. startTracking must run
 * first to set contentId and maxStep, and onSurfaceChanged ends tracking by clearing contentId and
 * scheduling a counter reset.
 */
package com.dorroria.atresplayer.tv.ui.player.video.plugins

import android.annotation.SuppressLint

import com.velrilix.atresplayercore.usecase.usecase.ProgressUploader
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format

import timber.log.Timber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.HashMap
import java.util.Locale

import javax.inject.Inject

import kotlin.math.max
import kotlin.math.min

class MarkPercentViewedPlugin @Inject constructor(
        private val watchingPercentageUseCase: ProgressUploader
) : I3Plugin {
    companion object {
        /**
         * Width of one tracking step, so the thresholds are 25, 50, 75 and 100 percent.
         */
        private const val STEP_PERCENTAGE = 25
    }

    /**
     * While null, performMarkPercent sends nothing; set by startTracking and cleared by
     * onSurfaceChanged.
     */
    private var contentId: String? = null
    private var contentType: String? = null
    /**
     * Zero until startTracking or onRenderStart sets it; it divides every position-to-percent
     * calculation.
     */
    private var durationMs: Long = 0

    /**
     * Index of the next threshold, where currentStep * 25 is its percent; it starts at 0, so the
     * first progress tick only advances it to 1.
     */
    private var currentStep: Int = 0
    private var maxStep: Int = 0
    /**
     * Set by onSurfaceChanged and consumed by the next progress tick, which resets the counters
     * instead of checking a step.
     */
    private var resetPending: Boolean = false
    /**
     * Percent of the last step accepted by isNextStepReached, so the same step is never accepted
     * twice.
     */
    private var highestPercentTracked: Int = 0
    private var lastMarkedPosition: Int = 0
    private var markInFlight: Boolean = false
    private var lastPositionMs: Int = 0
    private var outOfRangeLogged: Boolean = false
    private var initialMarkSent = false
    private val disposables = CompositeDisposable()


    private fun getCurrentPercent(emVideoView: EMVideoView): Float {
        val report = (100f * emVideoView.currentPosition / durationMs)
        // Force comma symbol "," -> "."
        val format = DecimalFormat("#.##", DecimalFormatSymbols(Locale.getDefault()).apply {
            decimalSeparator = '.'
        })
        val tmpReport = format.format(report)
        // Example: 50,000 ms of 120,000 gives 41.666…, formatted as "41.67", giving 41.67f;
        // results are clamped to the range 0 to 100.
        val result = min(max(tmpReport.toFloat(), 0f), 100f)
        Timber.i("getCurrentPercent a marcar = $result")
        return result
    }

    private fun buildMarkParams(progress: Float): HashMap<String, String> {
        val params = HashMap<String, String>()
        params.put("type", contentType.orEmpty())
        params.put("contentId", contentId.orEmpty())
        // The Float is written in Kotlin's form, for example 25f becomes "25.0".
        params.put("progress", "" + progress)
        return params
    }

    @SuppressLint("TimberArgCount")
    private fun checkPlaybackProgress(currentPosition: Int) {
        // Branches are checked in order, so a pending reset uses up one whole tick and sends
        // nothing on it.
        when {
            resetPending -> {
                resetPending = false
                currentStep = 1
                highestPercentTracked = 0
                lastMarkedPosition = 0
            }
            contentId == null && !markInFlight -> Timber.i("idUrlTrack es null")
            contentId != null && currentStep <= maxStep &&
                    ((100f * currentPosition / durationMs).toInt() >= currentStep * STEP_PERCENTAGE) -> {
                if (isNextStepReached()) {
                    Timber.i(
                            "trackPercentCompletedTrack checked step condition at currentPosition: $currentPosition " +
                                    "paso: ${currentStep * STEP_PERCENTAGE}% trying to track..."
                    )
                    // The -1 makes sendMarkToServer send currentStep * 25. currentStep is not
                    // advanced here; on the next tick isNextStepReached fails for the same step,
                    // so the else branch increments it.
                    performMarkPercent.invoke(-1f)
                } else {
                    currentStep++
                }
            }
            else -> {
                // Logged only once, because outOfRangeLogged is never set back to false.
                if (currentStep > maxStep && !outOfRangeLogged) {
                    Timber.i("trackPercentCompletedTrack out of range, no tracking at ${currentStep * STEP_PERCENTAGE} %")
                    outOfRangeLogged = true
                }
            }
        }
    }

    private fun isNextStepReached(): Boolean {
        // The second test rejects a step that playback has passed by a full step or more. Example:
        // at 60% with step 1, 25 > 35 fails, so step 2 is tried next, where 50 > 35 passes and 50%
        // is sent.
        return if (
                currentStep * STEP_PERCENTAGE > highestPercentTracked
                && currentStep * STEP_PERCENTAGE > (lastPositionMs * 100 / durationMs - STEP_PERCENTAGE)
        ) {
            highestPercentTracked = currentStep * 25
            Timber.i("trackPercentCompletedTrack percent2TrackIsTop... $highestPercentTracked")
            true
        } else {
            false
        }
    }

    private val performMarkPercent = fun(currentPosition: Float) {
        // A value of zero or less stands for "the current step"; a positive percentage must be
        // greater than lastMarkedPosition.
        if (contentId != null && (currentPosition <= 0f || currentPosition > lastMarkedPosition)) {
            sendMarkToServer(currentPosition)
        } else {
            Timber.d("performMarkPercent: is not a valid mark with contentId= $contentId")
        }
    }

    @SuppressLint("TimberArgCount")
    private fun sendMarkToServer(currentPosition: Float) {
        disposables.add(
                watchingPercentageUseCase.saveProgress(
                        if (currentPosition > 0) {
                            buildMarkParams(currentPosition)
                        } else {
                            // Example: currentStep 2 sends progress "50.0".
                            buildMarkParams((currentStep * STEP_PERCENTAGE).toFloat())
                        }
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // currentStep is read when the result arrives, not when the upload
                            // started.
                            val percent =
                                    if (currentPosition > 0) currentPosition.toInt() else currentStep * STEP_PERCENTAGE
                            Timber.i("sendMarkToServer successfully tracked!!, $percent% completado")
                        }) {
                            Timber.i("sendMarkToServer FAILED: ${currentStep * STEP_PERCENTAGE} ${it.message}")
                            markInFlight = false
                        }
        )

    }

    override fun isAdPlaying() = true

    override fun onAdStarted(event: PTAdEvent) {
        super.onAdStarted(event)
    }

    override fun onSurfaceReady(videoView: EMVideoView) {
        Timber.d("onPause() called with: view = [$videoView]")
        // De esta forma se marca el porcentaje y no se cambia la siguiente y ventana mas cercana de sengumiento.
        performMarkPercent.invoke(getCurrentPercent(videoView))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun isPlaybackAllowed(videoView: EMVideoView): Boolean {
        return super.isPlaybackAllowed(videoView)
    }

    override fun onAttach(videoView: EMVideoView) {
        super.onAttach(videoView)
    }

    override fun onPlayerViewChanged(emVideoView: EMVideoView) {
        val currentPercent = getCurrentPercent(emVideoView)
        // A view change while an ad plays, or at 0%, sends nothing and cancels the uploads still
        // pending.
        if (!emVideoView.isPlayingAnAd && currentPercent > 0) {
            performMarkPercent(currentPercent)
        } else {
            // Cleared, not disposed, so later uploads from sendMarkToServer still run.
            disposables.clear()
        }
    }

    override fun onPlaybackReset() {
        super.onPlaybackReset()
    }

    override fun onTrackFormatChanged(videoView: EMVideoView, format: Format?, selected: Boolean) {
        super.onTrackFormatChanged(videoView, format, selected)
    }

    override fun onDetach(videoView: EMVideoView) {
        super.onDetach(videoView)
    }

    override fun onCompletion(videoView: EMVideoView) {
        super.onCompletion(videoView)
    }

    override fun onBufferingChanged(videoView: EMVideoView, isBuffering: Boolean) {
        super.onBufferingChanged(videoView, isBuffering)

    }

    override fun onAdCompleted(event: PTAdEvent) {
        super.onAdCompleted(event)
    }

    override fun onRenderStart(videoView: EMVideoView) {

        // A duration already set by startTracking is kept over the player's value.
        if (durationMs == 0L) {
            durationMs = videoView.duration
        }
        // Sends the start mark at position 0 when no videoplaza ad is active, as currentStep * 25,
        // which is 0 on a fresh plugin. initialMarkSent stops onPlaybackProgress from sending it
        // again.
        if (!videoView.videoplazaActive && videoView.currentPosition == 0L) {
            performMarkPercent.invoke(-1f)
            initialMarkSent = true
        }
    }

    override fun onPrepared(videoView: EMVideoView) {
        super.onPrepared(videoView)
    }

    override fun onReleased() {
        super.onReleased()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRenderFirstFrame() {

    }

    /**
     * On error condition in the player
     *
     * @param view         The view responsible for displaying the video
     * @param errorMessage The error message from the player
     */
    override fun onError(view: EMVideoView, errorMessage: String) {
        // Saves the percentage reached before the error, unless the error happened during an ad.
        if (!view.isPlayingAnAd) {
            performMarkPercent(getCurrentPercent(view))
        }
    }

    override fun onAdPaused(event: PTAdEvent) {
        super.onAdPaused(event)
    }

    override fun onAdClicked(event: PTAdEvent) {
        super.onAdClicked(event)
    }

    override fun onAdFailed(event: PTAdEvent) {
        super.onAdFailed(event)
    }

    override fun onSeekStarted(videoView: EMVideoView) {
        super.onSeekStarted(videoView)
    }

    override fun onVolumeChanged(videoView: EMVideoView) {
        super.onVolumeChanged(videoView)
    }

    override fun onPlayStateChanged(videoView: EMVideoView, playing: Boolean) {
        super.onPlayStateChanged(videoView, playing)
    }

    override fun onBitrateChanged(videoView: EMVideoView, bitrate: Long) {
        super.onBitrateChanged(videoView, bitrate)
    }

    override fun onAdSkipped(event: PTAdEvent) {
        super.onAdSkipped(event)
    }

    override fun onAdResumed(event: PTAdEvent) {
        super.onAdResumed(event)
    }

    override fun onAdBreakEnded() {
        super.onAdBreakEnded()
    }

    override fun onAdTypeChanged(adType: String) {
        super.onAdTypeChanged(adType)
    }

    override fun onLiveStateChanged(isLive: Boolean, event: PTAdEvent) {
        super.onLiveStateChanged(isLive, event)
    }

    override fun onControlsShown(view: EMVideoView) {
        super.onControlsShown(view)
    }

    override fun onIdle(view: EMVideoView) {
        super.onIdle(view)
    }

    override fun onSurfaceChanged(videoView: EMVideoView) {
        Timber.i("trackPercentCompletedTrack onCompletion")
        if (!videoView.isPlayingAnAd) {
            // The mark is sent before contentId is cleared; after that, performMarkPercent rejects
            // every call until startTracking runs again.
            performMarkPercent.invoke(getCurrentPercent(videoView))
        }
        contentId = null
        resetPending = true
    }

    override fun onPlaybackProgress(vv: EMVideoView, positionInMilliseconds: Int) {
        // A tick under 200 ms only sends the start mark once and does not record the position or
        // check steps.
        if (!initialMarkSent && positionInMilliseconds < 200) {
            performMarkPercent.invoke(-1f)
            initialMarkSent = true
        } else {
            // The position is stored first because isNextStepReached reads lastPositionMs during
            // this check.
            lastPositionMs = positionInMilliseconds
            checkPlaybackProgress(positionInMilliseconds)
        }
    }

    override fun onViewResumed(view: EMVideoView) {
        super.onViewResumed(view)
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onSeeked(vv: EMVideoView, newPositionInMilliseconds: Long) {
        Timber.i("trackPercentCompletedTrack onSeek new newPositionInMilliseconds: $newPositionInMilliseconds")
        // Seeks to 0 and seeks made while a reset is pending leave the counter as it is.
        if (resetPending || newPositionInMilliseconds == 0L) {
            return
        }
        // Si retrocede nos asegurando que se puedan volver a marcar los porcentajes
        currentStep = ((vv.currentPosition.toFloat() / vv.duration) * 4).toInt()
        Timber.i("trackPercentCompletedTrack onSeekComplete nex mCurrentStep: $currentStep")
        // Only a backward seek, landing before the last progress position, sends the percentage at
        // the new position.
        if (lastPositionMs > lastMarkedPosition && newPositionInMilliseconds < lastPositionMs) {
            performMarkPercent(getCurrentPercent(vv))
        }

    }

    override fun onSeekCompleted(view: EMVideoView) {
        super.onSeekCompleted(view)
    }

    /**
     * Starts tracking the percent completed for the given content,
     * duration and type of the video.
     *
     * @param contentId     Id of the content
     * @param durationVideo The duration of the video
     * @param type          The type of the content
     */
    fun startTracking(contentId: String, durationVideo: Int, type: String) {
        Timber.d("trackPercentCompletedTrack MarkPercentViewedPlugin() called with contentId = [$contentId], durationVideo = [$durationVideo]")
        // durationVideo is stored as durationMs, so it has to use the same unit as the player's
        // positions.
        this.contentId = contentId
        this.durationMs = durationVideo.toLong()
        contentType = type
        // Always 4; until this runs, maxStep is 0 and only step 0 can pass the step check.
        maxStep = 100 / STEP_PERCENTAGE
    }
}
