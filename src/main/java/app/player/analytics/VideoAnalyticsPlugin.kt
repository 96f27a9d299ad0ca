/*
 * Turns player callbacks into Adobe MobileCore action events, each sent with the navigation
 * context map carried by LaunchData. A PlayedTimeCounter is started and stopped by different
 * callbacks, and its total goes out as rounded seconds when onPlayerViewChanged runs. For non-live
 * items, onSeekStarted creates a VideoSegmentUtil, onPlaybackProgress feeds it positions to
 * produce quarter-mark events, and onPlayerViewChanged discards it. Several callbacks do nothing
 * while view.videoplazaActive is true.
 */
package app.player.analytics

import android.util.Log
import com.adobe.marketing.mobile.MobileCore
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format
import java.util.HashMap
import kotlin.math.roundToInt

class VideoAnalyticsPlugin(private val launchData: LaunchData) : I3Plugin {

    private val playedTimeCounter = PlayedTimeCounter()
    private var segmentTracker: VideoSegmentUtil? = null

    private fun onVideoSegmentReached(videoSegmentReached: VideoSegmentUtil.VideoSegmentType) {
        // Each reached segment first sends a generic VideosegmentViews event, then one event that
        // names the specific quarter.
        trackEvent("VideosegmentViews", launchData.hashMapNavigationData)
        when (videoSegmentReached) {
            VideoSegmentUtil.VideoSegmentType.SEGMENT_25 -> {
                trackEvent("Reproduccionvideo25%", launchData.hashMapNavigationData)
            }
            VideoSegmentUtil.VideoSegmentType.SEGMENT_50 -> {
                trackEvent("Reproduccionvideo50%", launchData.hashMapNavigationData)
            }
            VideoSegmentUtil.VideoSegmentType.SEGMENT_75 -> {
                trackEvent("Reproduccionvideo75%", launchData.hashMapNavigationData)
            }
        }
    }

    private fun trackEvent(event: String, contextData: HashMap<String, String>) {
        // The four listed events set evar21 directly in the map passed in. When that map is
        // launchData's shared map, the value stays there and goes out with later events until
        // another of these four overwrites it.
        when (event) {
            "Clickpausevideo" ->
                contextData.put("evar21", "video:pause")
            "Clickplayvideo" ->
                contextData.put("evar21", "video:play")
            "VideoNotFinish" ->
                contextData.put("evar21", "video:no_finalizado")
            "ClickEnPlayerDirecto" ->
                contextData.put("evar21", "interaccion:click:player_directo")
        }
        MobileCore.trackAction(event, contextData)
    }

    private fun trackTimeViewed() {
        // The map is cloned so the VideoTimeViewed key goes only into this event's data and not
        // into the shared map; for example, a total of 12500 ms is sent as "13".
        val navigationDataTimeToSend = launchData.hashMapNavigationData.clone() as HashMap<String, String>
        navigationDataTimeToSend["VideoTimeViewed"] = (playedTimeCounter.totalTime.toFloat() / 1000).roundToInt().toString()
        trackEvent("VideoTimeViewed", navigationDataTimeToSend)
    }

    override fun onPlayStateChanged(videoView: EMVideoView, play: Boolean) {
        Log.d(TAG, "onPlayPauseClicked play: $play")
        if (play) {
            trackEvent("Clickplayvideo", launchData.hashMapNavigationData)
        } else {
            trackEvent("Clickpausevideo", launchData.hashMapNavigationData)
        }
    }

    override fun onPrepared(view: EMVideoView) = playedTimeCounter.reset()

    override fun onCompletion(view: EMVideoView) {
        if (!view.videoplazaActive) {
            playedTimeCounter.start()
        }
    }

    override fun onRenderStart(view: EMVideoView) {}

    override fun onSurfaceReady(view: EMVideoView) {
        if (!view.videoplazaActive) {
            playedTimeCounter.stop()
        }
    }

    override fun onSurfaceChanged(view: EMVideoView) {
        if (!view.videoplazaActive) {
            trackEvent("Videocompletes", launchData.hashMapNavigationData)
        }
    }

    override fun onViewResumed(view: EMVideoView) {
        super.onViewResumed(view)

    }

    override fun onLiveStateChanged(isLive: Boolean, ptAdEvent: PTAdEvent) {
        super.onLiveStateChanged(isLive, ptAdEvent)
        trackEvent("AdImpressions", launchData.hashMapNavigationData)
    }

    override fun onAdClicked(ptAdEvent: PTAdEvent) {
        super.onAdClicked(ptAdEvent)
    }

    override fun onAdPaused(ptAdEvent: PTAdEvent) {
        super.onAdPaused(ptAdEvent)
    }

    override fun onTrackFormatChanged(emVideoView: EMVideoView, format: Format?, isAudio: Boolean) {
        super.onTrackFormatChanged(emVideoView, format, isAudio)
    }

    override fun onPlaybackProgress(view: EMVideoView, positionInMilliseconds: Int) {
        // segmentTracker is null before onSeekStarted creates it and after onPlayerViewChanged clears it, so positions
        // reported then trigger no segment events.
        segmentTracker?.checkSegments(positionInMilliseconds.toLong()) { videoSegmentReached -> onVideoSegmentReached(videoSegmentReached) }
    }

    override fun onSeekStarted(view: EMVideoView) {
        if (!view.videoplazaActive) {
            trackEvent("VideoViews", launchData.hashMapNavigationData)
            // If an interval is already open, calling start again restarts it from now, and the
            // earlier open time is not added.
            playedTimeCounter.start()
            // Created once, sized from view.duration; when the item is live, no
            // tracker exists and no segment events fire.
            if (!view.currentMediaItem.isLive && segmentTracker == null) segmentTracker = VideoSegmentUtil(view.duration)
        }
    }

    override fun onSeeked(view: EMVideoView, newPositionInMilliseconds: Long) {
        if (!view.videoplazaActive) {
            playedTimeCounter.start()
        }
    }

    override fun onPlayerViewChanged(view: EMVideoView) {
        if (!view.isVideoCompleted && !view.currentMediaItem.isLive) {
            trackEvent("VideoNotFinish", launchData.hashMapNavigationData)
        }
        // Stopping before trackTimeViewed closes any open interval so the sent total includes it,
        // and clearing segmentTracker lets the next onSeekStarted build a new tracker from that
        // item's duration.
        playedTimeCounter.stop()
        segmentTracker = null
        if (!view.currentMediaItem.isLive) {
            trackEvent("Clickpausevideo", launchData.hashMapNavigationData)
        }
        trackTimeViewed()
    }

    companion object {
        private val TAG = VideoAnalyticsPlugin::class.java.canonicalName
    }

}
