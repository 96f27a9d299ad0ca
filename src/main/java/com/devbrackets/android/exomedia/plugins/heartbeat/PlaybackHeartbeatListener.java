/*
 * Feeds player plugin callbacks into a HeartbeatMonitor, updating the shared HeartbeatData before
 * each call so the monitor's observers read current values. Several callbacks report under other
 * names: onSurfaceReady sends a pause, onSurfaceChanged a completion, onAdClicked an ad break
 * start and onResume an ad break end. A Handler tick started in the constructor updates the
 * playback position once a second until onDestroy removes it. Ad timings are whole seconds
 * measured from adStartTime, which onControlsShown sets and onPlayerViewChanged clears.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import android.os.Handler;
import android.util.Log;

import app.player.PlayerPluginBase;
import com.devbrackets.android.exomedia.plugins.PTAdEvent;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.exoplayer2.Format;

import java.util.concurrent.TimeUnit;

public class PlaybackHeartbeatListener extends PlayerPluginBase {

    private static final String LOG_TAG = "f";

    private HeartbeatMonitor session;
    private HeartbeatData media;
    public Runnable positionRunnable;
    public Handler handler;

    /**
     * Milliseconds. The tick advances this value and resetTimers zeroes it.
     */
    private long currentPosition = 0;
    private int mediaIndex;
    private int adCount = 0;

    /**
     * Counts onLiveStateChanged events within one ad break; each new count is sent as the ad's
     * start time.
     */
    private long eventCount = 0;
    private long adTotalSeconds = 0;
    /**
     * Wall-clock milliseconds at the last onControlsShown outside videoplaza, or 0 when never set
     * or cleared.
     */
    private long adStartTime = 0;
    private EMVideoView videoView;

    public PlaybackHeartbeatListener (int mediaIndex, HeartbeatMonitor session, HeartbeatData media, EMVideoView videoView) {

        this.mediaIndex = mediaIndex;
        this.session = session;
        this.media = media;
        this.videoView = videoView;

        startPositionTimer();
    }

    private void startPositionTimer () {

        Log.i(LOG_TAG, "runnable for currentPosition");

        // A Handler built without arguments binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one. The tick then runs on that thread.
        handler = new Handler();
        positionRunnable = new Runnable() {
            @Override
            public void run () {
                if(videoView == null) {
                    currentPosition = 0;
                } else {
                    // While a live item plays, the position grows by a fixed 1000 per tick instead
                    // of being read from the view: three ticks add 3000. Otherwise, including
                    // while paused, the view's position is copied.
                    if (videoView.isPlaying() && videoView.getCurrentMediaItem() != null && videoView.getCurrentMediaItem().isLive()) {
                        currentPosition = currentPosition + 1000;
                    } else {
                        currentPosition = videoView.getCurrentPosition();
                    }
                }
                // The runnable reschedules itself, so it repeats every second until onDestroy
                // removes it.
                handler.postDelayed(this, 1000);
            }
        };

        handler.postDelayed(positionRunnable, 1000);
    }

    private void resetTimers() {
        adTotalSeconds = 0;
        adStartTime = 0;
        currentPosition = 0;
    }

    @Override
    public void onPlaybackReset () {
        if (session != null) {
            session.onAdPause(media);
        }
    }

    @Override
    public void onBufferingChanged (EMVideoView videoView, boolean buffering) {

        this.videoView = videoView;

        // session is used here without a null check, so it must be set before buffering changes.
        if (buffering)
        {
            session.onBufferStart(media);
        } else {
            session.onBufferComplete(media);
        }
    }

    @Override
    public void onAdTypeChanged (String adFormat) {
        if (session != null) {
            session.onAdResume(media);
        }
    }

    @Override
    public void onBitrateChanged (EMVideoView videoView, long bitrate) {
        this.videoView = videoView;
        media.setLength(bitrate);
    }

    @Override
    public void onPrepared (EMVideoView videoView) {
        this.videoView = videoView;
        // The load counts as a resume when the current item already reports progress. A null view
        // or item counts as a fresh start.
        setPlaybackState(videoView != null && videoView.getCurrentMediaItem() != null && videoView.getCurrentMediaItem().getProgress() > 0);
    }

    @Override
    public void onCompletion (EMVideoView videoView) {
        this.videoView = videoView;
        if (session != null) {
            session.onSeekComplete(media);
        }
    }

    public HeartbeatData getMedia () {
        return media;
    }

    public long getCurrentPosition () {
        return currentPosition;
    }

    public void setMedia (HeartbeatData media) {
        this.media = media;
        resetTimers();
    }

    public void setPlaybackState (boolean isPlayingAd) {

        // The advertising flag is set even without a session. Timers reset only when a load is
        // actually sent.
        media.setAdvertising(isPlayingAd);

        if (session != null) {
            resetTimers();
            session.onVideoLoad(media);
        }
    }

    @Override
    public void onPlaybackProgress (EMVideoView videoView, int progress) {
        this.videoView = videoView;
    }

    @Override
    public void onRenderStart (EMVideoView videoView) {

        if (session != null && !videoView.videoplazaActive) {
            // Seconds since adStartTime, truncated: a render 4500 ms after the controls were shown
            // gives 4.0. If adStartTime is still 0, the result is seconds since the epoch.
            media.setPlayhead((double) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - adStartTime));
            session.onPlay(this.media);
        }
    }

    @Override
    public void onSurfaceReady (EMVideoView videoView) {
        this.videoView = videoView;

        if (session != null) {
            session.onPause(media);
        }
    }

    @Override
    public void onSurfaceChanged (EMVideoView videoView) {
        this.videoView = videoView;

        if (session != null) {
            session.onComplete(media);
        }
    }

    @Override
    public void onControlsShown (EMVideoView videoView) {
        if (!videoView.videoplazaActive) {
            // Sets the reference time that onRenderStart and onAdClicked measure from. Skipped
            // while videoplazaActive.
            adStartTime = System.currentTimeMillis();
            media.setPosition(adStartTime);
        }
    }

    @Override
    public void onSeekStarted (EMVideoView videoView) {

        this.videoView = videoView;
        // Uses the stored position, which onControlsShown sets to a wall-clock millisecond value,
        // or 0 when none is stored.
        this.media.setPlayhead((double) (this.media.getPosition() != null ? this.media.getPosition() : 0));

        if (session != null) {
            session.onPlay(this.media);
        }
    }

    @Override
    public void onLiveStateChanged (boolean isLive, PTAdEvent event) {

        // Fills the fields the observer's AD_START case reads. The event index becomes the
        // bitrate, while the order and start time become the program name and player name as
        // strings.
        media.setBitrate((double) event.getIndex());
        adTotalSeconds = adTotalSeconds + TimeUnit.MILLISECONDS.toSeconds(event.getIndex());                // convert to seconds

        media.setProgramName(event.getOrder() + "");
        media.setPlayerName(event.getStartTime() + "");
        media.markCompleted();
        // Pre-increment, so the first event after a reset reports 1. onAdClicked and onResume
        // reset the counter to 0.
        media.setStartTime(++eventCount);

        if (session != null) {
            session.onAdStart(media);
        }
    }

    @Override
    public void onAdClicked (PTAdEvent event) {
        // The segment number is read before adCount is incremented, so the first break this
        // listener sees reports 0.
        media.setSegmentNumber((long) adCount);
        String adName = event.getAdId().toString();
        // midLIVE is folded to mid, giving the program id mid-roll, which the observer's
        // AD_BREAK_COMPLETE case matches to resume play tracking. Other ids pass through: pre
        // becomes pre-roll.
        if (adName.equals("midLIVE")) {
            adName = "mid";
        } else {
            adName = event.getAdId().toString();
        }
        media.setProgramId(adName + "-roll");
        long adTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - adStartTime);    // convert to seconds
        // The fps field carries the seconds from adStartTime to the start of the break.
        media.setFps((double) adTime);
        adCount++;
        // Restarting the count means the break's first onLiveStateChanged reports 1.
        eventCount = 0;

        if (session != null) {
            session.onAdBreakStart(media);
        }

    }

    @Override
    public void onPause () {

        if (session != null) {
            session.onAdComplete(media);
        }
    }

    @Override
    public void onResume () {
        eventCount = 0;

        if (session != null) {
            session.onAdBreakComplete(media);
        }
    }

    @Override
    public void onTrackFormatChanged (EMVideoView videoView, Format format, boolean isVideoTrack) {

        this.videoView = videoView;
        if (isVideoTrack) {
            // Only video formats supply the frame rate used as play rate. The stream position
            // resets on every format change.
            media.setPlayRate((double) format.frameRate);
        }
        media.setStreamPosition((long) 0);
    }

    @Override
    public void onPlayerViewChanged (EMVideoView videoView) {

        this.videoView = videoView;
        // adStartTime is cleared first, so later timings count from 0 until the controls are shown
        // again.
        adStartTime = 0;

        // The session ends only when videoplaza is inactive. Both session and the view must be
        // non-null here, since neither is checked.
        if (!videoView.videoplazaActive) {
            this.session.onVideoUnload(media);
            Log.i(LOG_TAG, "exit video - endSession");
        } else {
            Log.i(LOG_TAG, "exit video - prevent sends endSession when is playing ADs");
        }
    }

    @Override
    public void onSeeked (EMVideoView videoView, long time) {
        this.videoView = videoView;

        if (session != null) {
            session.onSeekStart(media);
        }
    }

    @Override
    public boolean isAdPlaying() {
        return true;
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        // Stops the position tick. Without this call, the runnable keeps rescheduling itself and
        // keeps this listener reachable.
        handler.removeCallbacks(positionRunnable);
    }
}
