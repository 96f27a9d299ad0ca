/*
 * Tracks player state for heartbeat reporting and notifies Observable observers with one
 * HeartbeatEvent per state change. Each callback first stores the latest HeartbeatData, then
 * checks and flips its latch. It calls setChanged before notifyObservers, because Observable skips
 * notifying when the changed flag is unset. A PlaybackHeartbeatListener built in the constructor
 * supplies the current media and playhead, and refreshHeartbeat pushes new data to it.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import java.util.Observable;

/**
 * Turns player callbacks into HeartbeatEvent notifications for observers. Each boolean latch makes a
 * start/complete pair fire once, so a repeated call of the same kind notifies nothing.
 */
public class HeartbeatMonitor extends Observable{
    /**
     * Built with this monitor and the view. getData and getPlayheadPosition read from it.
     */
    private PlaybackHeartbeatListener tracker;
    private Boolean videoLoaded = false;
    private Boolean seeking = false;
    private Boolean adBreakActive = false;
    private Boolean adActive = false;
    private Boolean buffering = false;
    /**
     * Starts true, so the first onPlay fires PLAY.
     */
    private Boolean paused = true;
    private HeartbeatData data;

    public HeartbeatMonitor(HeartbeatData heartbeatData, EMVideoView emVideoView) {
        data = heartbeatData;
        tracker = new PlaybackHeartbeatListener(0, this, heartbeatData, emVideoView);
    }

    private void resetState(){
        videoLoaded = false;
        seeking = false;
        adBreakActive = false;
        adActive = false;
        buffering = false;
        paused = true;
    }

    /**
     * Ending an ad break also marks the video as loaded. A later onVideoUnload or onComplete can
     * then fire even if onVideoLoad never ran.
     */
    void onAdBreakComplete(HeartbeatData data) {
        this.data = data;
        if(adBreakActive) {
            adBreakActive = false;
            videoLoaded = true;
            setChanged();
            notifyObservers(HeartbeatEvent.AD_BREAK_COMPLETE);
        }
    }

    void onAdBreakStart(HeartbeatData data) {
        this.data = data;
        if(!adBreakActive) {
            adBreakActive = true;
            setChanged();
            notifyObservers(HeartbeatEvent.AD_BREAK_START);
        }
    }

    void onAdComplete(HeartbeatData data) {
        this.data = data;
        if(adActive) {
            adActive = false;
            setChanged();
            notifyObservers(HeartbeatEvent.AD_COMPLETE);
        }
    }

    /**
     * Pause and resume skip the latch check and fire on every call; they only set the ad latch. So
     * a resume followed by onAdStart sends no AD_START.
     */
    void onAdPause(HeartbeatData data) {
        this.data = data;
        adActive = false;
        setChanged();
        notifyObservers(HeartbeatEvent.AD_PAUSE);
    }

    void onAdResume(HeartbeatData data) {
        this.data = data;
        adActive = true;
        setChanged();
        notifyObservers(HeartbeatEvent.AD_RESUME);
    }

    void onAdStart(HeartbeatData data) {
        this.data = data;
        if(!adActive) {
            adActive = true;
            setChanged();
            notifyObservers(HeartbeatEvent.AD_START);
        }
    }

    void onBufferComplete(HeartbeatData data) {
        this.data = data;
        if(buffering) {
            buffering = false;
            setChanged();
            notifyObservers(HeartbeatEvent.BUFFER_COMPLETE);
        }
    }

    void onBufferStart(HeartbeatData data) {
        this.data = data;
        if(!buffering) {
            buffering = true;
            setChanged();
            notifyObservers(HeartbeatEvent.BUFFER_START);
        }
    }

    public void onVideoUnload(HeartbeatData data) {
        this.data = data;
        if(videoLoaded) {
            videoLoaded = false;
            setChanged();
            notifyObservers(HeartbeatEvent.VIDEO_UNLOAD);
        }
    }

    /**
     * Replaces the stored data with the listener's media, discarding whatever the callbacks last
     * stored.
     */
    public HeartbeatData getData() {
        data = tracker.getMedia();
        return data;
    }

    public long getPlayheadPosition() {
        return tracker.getCurrentPosition();
    }

    /**
     * Clears every latch before marking the video loaded, so state from a previous item does not
     * carry over. A second load without an unload is ignored.
     */
    public void onVideoLoad(HeartbeatData data) {
        this.data = data;
        if(!videoLoaded) {
            resetState();
            videoLoaded = true;
            setChanged();
            notifyObservers(HeartbeatEvent.VIDEO_LOAD);
        }
    }

    void onPause(HeartbeatData heartbeatData) {
        data = heartbeatData;
        if(!paused) {
            paused = true;
            setChanged();
            notifyObservers(HeartbeatEvent.PAUSE);
        }
    }

    void onPlay(HeartbeatData heartbeatData) {
        data = heartbeatData;
        if(paused) {
            paused = false;
            setChanged();
            notifyObservers(HeartbeatEvent.PLAY);
        }
    }

    void onSeekComplete(HeartbeatData heartbeatData) {
        data = heartbeatData;
        if(seeking) {
            seeking = false;
            setChanged();
            notifyObservers(HeartbeatEvent.SEEK_COMPLETE);
        }
    }

    void onSeekStart(HeartbeatData heartbeatData) {
        data = heartbeatData;
        if(!seeking) {
            seeking = true;
            setChanged();
            notifyObservers(HeartbeatEvent.SEEK_START);
        }
    }

    public void refreshHeartbeat(HeartbeatData heartbeatData){
        data = heartbeatData;
        tracker.setMedia(heartbeatData);
    }

    /**
     * Fires on every call while loaded, because the loaded latch is not cleared here.
     */
    void onComplete(HeartbeatData heartbeatData) {
        data = heartbeatData;
        if(videoLoaded) {
            setChanged();
            notifyObservers(HeartbeatEvent.COMPLETE);
        }
    }
}
