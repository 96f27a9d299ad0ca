package com.dorroria.atresplayer.tv.ui.player.video

import ads.freewheel.FreeWheelPlugin
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.core.view.isVisible
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.ui.player.pal.PalController
import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageItemVO as LanguageItem
import config.PluginsConfig
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableObserver
import logging.Logger2
import tracking.ClickTracker

class VideoFragment {

    /**
     * Finishes the observer when the primary path cannot, so the chain waiting on it still
     * completes.
     */
    private class ObserverCompleteFallbackAction(private val observer: CompletableObserver) : () -> Unit {
    override fun invoke() = observer.onComplete()
}

    private class UpdateCompleteObserverAction(private val observer: CompletableObserver) : () -> Unit {
    override fun invoke() = observer.onComplete()
}

    private class EmitterCompleteAction(private val emitter: CompletableEmitter) : () -> Unit {
    override fun invoke() = emitter.onComplete()
}

    private class NonceCompletionListener(
    private val config: PluginsConfig,
    private val observer: CompletableObserver
) : PalController.NonceCallback {
    /**
     * Stores the nonce in the ad config's state text, when an ad config exists, before signalling
     * completion.
     */
    override fun onSuccess(nonceString: String) {
        config.adConfig?.setStateText(nonceString)
        observer.onComplete()
    }

    /**
     * A failed nonce request still completes the observer, so playback setup is never held up by
     * the nonce.
     */
    override fun onError(throwable: Throwable) {
        observer.onComplete()
    }
}

private object LaunchDataErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logError(error)
    }

    private fun logError(error: Throwable) {
        Logger2.error(error, "FAILED TO UPDATE LAUNCH DATA BY CHANGE_PROGRAM")
    }
}

private class AudioTrackSelectHandler(
    private val fragment: VideoFragment
) : (LanguageItem) -> Unit {
    override fun invoke(language: LanguageItem) {
        // The settings panel is closed in the finally block even when selecting the track throws,
        // so the user is never left inside it.
        try {
            fragment.audioTrackId = language.trackId
            fragment.trackListItems = fragment.getPlayerSettingsViewModelRef()
                .buildTrackListItems(fragment.subtitleTrackId, fragment.audioTrackId)
            fragment.broadcastTrackUpdate()
            fragment.binding?.videoView?.setLanguageTrack(language.code)
        } catch (e: Exception) {
            Logger2.tag(TAG).error(e)
        } finally {
            fragment.onSettingsBackRequested()
        }
    }
}

private class SubtitleTrackSelectHandler(
    private val fragment: VideoFragment
) : (LanguageItem) -> Unit {
    override fun invoke(language: LanguageItem) {
        // Clears the current cue first so text from the previous track is not shown after
        // switching.
        fragment.binding?.subtitlesText?.text = null
        try {
            // An empty language code means subtitles are turned off
            fragment.subtitleTrackId =
                if (language.code == "") -1 else language.trackId
            fragment.trackListItems = fragment.getPlayerSettingsViewModelRef()
                .buildTrackListItems(fragment.subtitleTrackId, fragment.audioTrackId)
            fragment.broadcastTrackUpdate()
            // Empty code hides the subtitle view and passes null to the player, which turns
            // subtitles off.
            fragment.binding?.subtitlesText?.isVisible = language.code != ""
            fragment.binding?.videoView?.setSubtitleTrack(
                if (language.code != "") language.code else null
            )
        } catch (e: Exception) {
            Logger2.tag(TAG).error(e)
        } finally {
            fragment.onSettingsBackRequested()
        }
    }
}

private object LogErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logError(error)
    }

    private fun logError(error: Throwable) {
        Logger2.error(error)
    }
}

private class AdPlaybackListener(
    private val fragment: VideoFragment
) : FreeWheelPlugin.PluginListener {
    override fun setAdLabel(adCounterText: String?) {
        fragment.binding?.adLabelText?.apply {
            text = adCounterText
            isVisible = true
        }
    }

    override fun onAdEnded() {
        // The skip container is hidden only while the fragment is visible.
        fragment.binding?.skipAdContainer?.takeIf { fragment.isVisible }?.apply {
            isVisible = false
        }
    }

    override fun onSkipEnded() {
        val showSkipAvailable = {
            fragment.binding?.skipAdWithTimeText?.isVisible = false
            fragment.binding?.skipAdNowText?.isVisible = true
        }
        fragment.binding?.skipAdContainer?.let { container ->
            showSkipAvailable()
            container.requestFocus()
            // Clicking hides the button before skipping, so a second press cannot skip again.
            container.setOnClickListener { view ->
                ClickTracker.track(view)
                container.isVisible = false
                fragment.freewheelManager?.freeWheelPlugin?.skipCurrentAd()
            }
            container.setOnGenericMotionListener { _, motionEvent ->
                Logger2.debug("touch skip onGenericMotion ")
                fragment.palManager.notifyAdTouch(motionEvent)
                // Returning false leaves the motion event unconsumed, so it still reaches other
                // handlers after PAL sees it.
                false
            }
        }
    }

    override fun setCountdownText(seconds: String?) {
        val countdownAction = {
            fragment.binding?.skipAdContainer?.let { container ->
                if (!container.isVisible) {
                    container.isVisible = true
                    fragment.binding?.skipAdWithTimeText?.isVisible = true
                    fragment.binding?.skipAdNowText?.isVisible = false
                }

                val string = fragment.getString(R.string.skip_ad_with_time1)
                val stringContinue = fragment.getString(R.string.skip_ad_with_time3)
                // seconds must be non-null here. Spans split the text by length: with a 10-char
                // prefix and "5", bold covers 10 to 11.
                val fullText = SpannableString(string + seconds!! + stringContinue)
                val builder = StyleSpan(Typeface.NORMAL)
                fullText.setSpan(
                    builder,
                    0,
                    string.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                fullText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    string.length,
                    string.length + seconds.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                fullText.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    string.length + seconds.length,
                    string.length + seconds.length + stringContinue.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                fragment.binding?.skipAdWithTimeText?.text = fullText
            }
        }

        countdownAction()
    }
}

private class ObserverCompleteAction(private val observer: CompletableObserver) : () -> Unit {
    override fun invoke() = observer.onComplete()
}

}
