/*
 * Forwards ad status callbacks to an EMVideoView as named plugin ad events through
 * onPluginAdEvent. Several callbacks are empty, and when the view is null every callback does
 * nothing. Ad start first stores a "position/total" label in the view's ad state and then sends
 * its event. A return to the main video clears the view's ad flags and, when the view has a
 * handler, calls its pause and resume handling with false.
 */
package ads

import com.devbrackets.android.exomedia.plugins.AdStatusListener
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

class EmVideoAdListener(private val videoView : EMVideoView?) : AdStatusListener{

    /**
     * Gives "position/total", for example 2 and 3 become "2/3", and null if either value is null.
     */
    private fun formatAdPosition(currentAdPosition: Int?, totalAds: Int?): String? {
        return if (currentAdPosition != null && totalAds != null) {
            "$currentAdPosition/$totalAds"
        } else {
            null
        }
    }

    override fun onEventAdPause(ptAdEvent: PTAdEvent) {
        videoView?.onPluginAdEvent("ad_pasue", ptAdEvent)
    }

    override fun onEventAdResume(ptAdEvent: PTAdEvent) {
        videoView?.onPluginAdEvent("ad_resume", ptAdEvent)
    }

    /**
     * Clicks and SDK initialisation produce no event for the view.
     */
    override fun onEventAdClick(ptAdEvent: PTAdEvent)  { }
    override fun onAdSdkInit(prerroll: Boolean, midroll: Boolean, postroll: Boolean) {}

    override fun onEventSlotStarted(ptAdEvent: PTAdEvent) {
        videoView?.onPluginAdEvent("ad_init_block", ptAdEvent)
    }

    override fun onEventSlotEnded(ptAdEvent: PTAdEvent) {
        videoView?.onPluginAdEvent("ad_end_block", ptAdEvent)

    }

    override fun onEventAdLoaded(ptAdEvent: PTAdEvent) {
        videoView?.onPluginAdEvent("ad_loaded", ptAdEvent)
    }

    override fun onEventAdStart(ptAdEvent: PTAdEvent) {
        val adPositionFormat = formatAdPosition(ptAdEvent.adPosition, ptAdEvent.totalAds)
        // The position label is stored before ad_started is sent, so the view already holds it
        // while it handles that event.
        videoView?.videoViewImpl?.playerVadAdState?.setAdPosition(adPositionFormat)
        videoView?.onPluginAdEvent("ad_started", ptAdEvent)
    }

    override fun onEventAdImpression(ptAdEvent: PTAdEvent) {
        videoView?.onPluginAdEvent("ad_init_impression", ptAdEvent)
    }
    /**
     * Reseller errors are not forwarded, while onEventAdError below is.
     */
    override fun onEventAdResellerError(error: PTAdEvent) {   }

    override fun onEventAdError(error: PTAdEvent) {
        videoView?.onPluginAdEvent("ad_error", error)
    }

    /**
     * Ad buffering and the content pause and resume requests are ignored here.
     */
    override fun onEventAdBufferStart(ptAdEvent: PTAdEvent) {   }
    override fun onEventAdBufferEnd(ptAdEvent: PTAdEvent) {   }
    override fun onEventAdImpressionEnd(ptAdEvent: PTAdEvent) {
        videoView?.onPluginAdEvent("ad_end_impression", ptAdEvent)
    }
    override fun onEventRequestContentVideoPause(ptAdEvent: PTAdEvent) {  }
    override fun onEventRequestContentVideoResume(ptAdEvent: PTAdEvent) {  }

    /**
     * Runs only on a non-null view and clears both ad flags before any call into the view's pause
     * and resume handling.
     */
    override fun onPlayMainVideo() {
        videoView?.let { nonNullVideoView ->
            nonNullVideoView.isPlayingAnAd = false
            nonNullVideoView.videoplazaActive = false
            // handlesOnPauseResumeVideo(false) is called only when handler is non-null. Otherwise
            // only the two flags change.
            nonNullVideoView.handler?.also {
                videoView.handlesOnPauseResumeVideo(false)
            }
        }
    }

}

/**
 * The listener that turns the FreeWheel plugin's ad status into plugin ad events on this view.
 */
fun EMVideoView.getAdStatusListenerForFreewheel(): AdStatusListener = EmVideoAdListener(this)
