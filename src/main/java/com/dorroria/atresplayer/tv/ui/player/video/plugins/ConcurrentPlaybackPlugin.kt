/*
 * Polls a concurrent-playback service while a video plays and tells a listener when the device
 * limit is exceeded. Each progress callback with playback running starts one delayed check if no
 * poll is pending. The check's result updates the delay, may trigger the exceeded notice, and then
 * disposes the poll, so the next progress callback schedules a fresh one. Ads, completion, paused
 * playback and surface or view changes cancel the pending poll. pollDisposable holds only the
 * pending check, while disposables holds the exceeded-text lookups.
 */
package com.dorroria.atresplayer.tv.ui.player.video.plugins

import com.dorroria.atresplayer.tv.ui.player.exception.ExceededConcurrentPlaybackException
import com.velrilix.atresplayercore.data.entity.ConcurrentTextType
import com.velrilix.atresplayercore.usecase.usecase.ConcurrentPlaybackUseCase
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Random
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import logging.Logger2
import app.mapper.ConcurrentPlaybackMapper
import app.model.ConcurrentPlayback
import app.model.PlayerState

class ConcurrentPlaybackPlugin @Inject constructor(
  private val concurrentPlaybackUseCase: ConcurrentPlaybackUseCase,
  private val concurrentPlaybackMapper: ConcurrentPlaybackMapper
) : I3Plugin {
  private var listener: ConcurrentListener? = null
  /**
   * Seconds to wait before the next check; starts at 30 and is replaced after every response by
   * updateDelaySeconds.
   */
  private var delaySeconds = 30f
  private var pollDisposable: CompositeDisposable? = null
  private val disposables = CompositeDisposable()

  @Synchronized
  private fun disposePollDisposable() {
    // The block runs whenever pollDisposable is non-null, whether or not it is already disposed,
    // because isDisposed is never null then.
    pollDisposable?.isDisposed?.let {
      Logger2.tag(TAG).log("control onPlugin disposed and clear")
      pollDisposable?.dispose()
      pollDisposable?.clear()
    }
  }

  /**
   * Returns true while an ad is active, the video has completed or it is not playing.
   */
  private fun isPlaybackBlocked(videoView: EMVideoView?): Boolean {
    return videoView != null && (
      videoView.videoplazaActive ||
        videoView.isVideoCompleted ||
        !videoView.isPlaying
      )
  }

  fun setConcurrentListener(concurrentInterface: ConcurrentListener) {
    listener = concurrentInterface
  }

  override fun onSurfaceChanged(view: EMVideoView) {
    disposePollDisposable()
  }

  override fun onPlayerViewChanged(view: EMVideoView) {
    // A new player view drops both the pending text lookups and the pending poll.
    disposeAll()
    disposePollDisposable()
  }

  override fun isAdPlaying(): Boolean {
    return false
  }

  override fun onPlaybackProgress(view: EMVideoView, positionInMilliseconds: Int) {
    if (!isPlaybackBlocked(view)) {
      // Only one poll may be pending; a disposed composite counts as none, so a new timer starts
      // after each response.
      if (pollDisposable == null || pollDisposable!!.isDisposed) {
        Logger2.tag(TAG).log("control onPlugin checkConcurrentPlaybackMapper")
        startConcurrentCheck(false)
      }
    } else {
      disposePollDisposable()
    }
  }

  override fun onCompletion(view: EMVideoView) {
    disposePollDisposable()
  }

  private fun getOrCreatePollDisposable(): CompositeDisposable {
    // A disposed CompositeDisposable disposes anything added to it later, so a fresh one replaces
    // it.
    if (pollDisposable == null || pollDisposable!!.isDisposed)
      pollDisposable = CompositeDisposable()

    return pollDisposable!!
  }

  private fun startConcurrentCheck(forcedPlayback: Boolean) {
    // Waits delaySeconds, truncated to whole seconds, then queries the service and maps the reply
    // before handling it.
    getOrCreatePollDisposable().add(
      Observable.timer(delaySeconds.toLong(), TimeUnit.SECONDS)
        .concatMap { concurrentPlaybackUseCase.observeConcurrentPlayback(forcedPlayback) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .map { concurrentPlaybackMapper.map(it) }
        .subscribe({
          logPlaybackControl(it)

          handleConcurrentPlayback(it)
        }, {
          Logger2.error(it)

          // On a stream error this falls back to a direct fetch; if that also fails, the poll is
          // disposed and the next progress callback retries.
          try {
            handleConcurrentPlayback(fetchConcurrentPlayback())
          } catch (e: Exception) {
            Logger2.error(e)
            disposePollDisposable()
          }
        })
    )
  }

  private fun fetchConcurrentPlayback(): ConcurrentPlayback {
    // A null result throws here, and the caller's catch handles it.
    return concurrentPlaybackMapper.map(concurrentPlaybackUseCase.getConcurrentPlayback()!!)
  }

  private fun handleConcurrentPlayback(concurrentPlayback: ConcurrentPlayback) {
    updateDelaySeconds(concurrentPlayback)

    if (listener != null) {
      // Only IDLE and STOP statuses report an exceeded limit; any other status just leads to
      // rescheduling.
      when (concurrentPlayback.status) {
        PlayerState.IDLE,
        PlayerState.STOP -> checkExceededDevices(concurrentPlayback.max)
        else -> {
        }
      }
    }

    // Ending the poll after every response lets onPlaybackProgress start the next one with the new
    // delay.
    disposePollDisposable()
  }

  private fun checkExceededDevices(maxDevices: Int) {
    disposables
      .add(
        concurrentPlaybackUseCase
          .getConcurrentText(ConcurrentTextType.EXCEEDED, maxDevices)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            listener?.onConcurrentExceeded(ExceededConcurrentPlaybackException(it, maxDevices))
          }, {
            // If the text cannot be loaded, the exception is still sent, without the text.
            listener?.onConcurrentExceeded(ExceededConcurrentPlaybackException(maxDevices = maxDevices))
          })
      )
  }

  private fun logPlaybackControl(concurrentPlayback: ConcurrentPlayback) {
    Logger2.tag(TAG).log("control action: " + concurrentPlayback.status +
      " nextPing: " + concurrentPlayback.nextPing +
      " window: " + concurrentPlayback.window)
  }

  private fun updateDelaySeconds(concurrentPlayback: ConcurrentPlayback) {
    // Random extra seconds within the window added to the next ping
    val sleepDrift = when {
      // With window 10, the drift is 0 to 9, so a nextPing of 60 gives a delay of 60 to 69
      // seconds.
      concurrentPlayback.window > 0 -> Random().nextInt(concurrentPlayback.window.toInt())
      else -> 0
    }

    delaySeconds = (concurrentPlayback.nextPing + sleepDrift).toFloat()

    // A zero or negative total, for example nextPing 0 with window 0, falls back to 30 seconds.
    if (delaySeconds <= 0)
      delaySeconds = 30f

    Logger2.tag(TAG).log("control delaySecondsConcurrentPlayback updated is: $delaySeconds")
  }

  private fun disposeAll() {
    disposables.clear()
  }

  /**
   * Called on the main thread once the exceeded text lookup succeeds or fails.
   */
  interface ConcurrentListener {
    fun onConcurrentExceeded(exceededConcurrentPlaybackException: Exception)
  }

  companion object {
    private val TAG = ConcurrentPlaybackPlugin::class.java.simpleName
  }
}
