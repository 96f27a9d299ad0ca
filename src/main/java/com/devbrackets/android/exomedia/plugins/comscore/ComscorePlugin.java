/*
 * Turns player callbacks into play, stop, seek, end and ad notifications on ComscoreHelper. It
 * records the last reported state in a three-value enum, and most callbacks check that state so a
 * repeated callback sends nothing. One shared instance comes from getInstance, which copies
 * metadata, stream settings and the ad parameter source from the config on every call; the
 * reported state and last position are static and persist until onDestroy. onRenderStart picks ad
 * or content metadata and reports play, the seek callbacks send or defer a seek start, and
 * onPlayerViewChanged, onSurfaceChanged and onIdle end the stream and reset the streaming tag.
 */
package com.devbrackets.android.exomedia.plugins.comscore;

import ads.freewheel.ParamSource;

import android.util.Log;

import com.devbrackets.android.exomedia.plugins.PTAdEvent;
import com.devbrackets.android.exomedia.plugins.video.Video;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import config.PluginsConfig;

import java.util.HashMap;

import app.player.PlayerPluginBase;

public final class ComscorePlugin extends PlayerPluginBase {

    // Singleton
    private static ComscorePlugin instance = null;
    /**
     * Set only when the singleton is first created; later getInstance calls with a different
     * isLive leave it unchanged.
     */
    private final boolean live;
    private int streamType;
    private int streamLength;
    private ParamSource paramSource;
    /**
     * Captured on render start. Null means no content video is in progress: onSeekStarted then
     * does nothing, and onCompletion treats the next completion as a replay.
     */
    private Video currentVideo = null;



    @Deprecated
    public boolean useLegacyTracking = false;

    private HashMap<String, String> contentMetadata = null;
    private HashMap<String, String> adMetadata = null;

    private enum PlaybackState {
        NONE, PLAY, STOP
    }

    /**
     * Static, so it is shared by every instance; onDestroy sets it to null, and onSeeked treats
     * null like NONE.
     */
    private static PlaybackState sComscoreState = PlaybackState.NONE;

    /**
     * Position in milliseconds, stored on stop or seek; it is only read in a log message.
     */
    private static int lastPosition = 0;

    private boolean sessionActive = false;

    /**
     * Set when a seek arrives before any state was reported; onRenderStart sends the deferred seek
     * start and clears the flag.
     */
    private boolean pendingOnSeekStart;

    private ComscorePlugin(boolean isLive) {
        this.live = isLive;
    }

    /**
     * Converts milliseconds to fractional seconds; for example, 12500 gives 12.5.
     */
    private float toSeconds(int milliseconds) {
        return milliseconds / 1000.0f;
    }

    /**
     * Double-checked locking creates the instance only once. The config fields are reassigned on
     * every call, outside the lock, so the values from the latest caller win.
     */
    public static ComscorePlugin getInstance(PluginsConfig pluginsConfig, boolean isLive) {
        if (instance == null) {
            synchronized (ComscorePlugin.class) {
                if (instance == null) {
                    instance = new ComscorePlugin(isLive);
                }
            }
        }
        instance.contentMetadata = pluginsConfig.getContentMetadata();
        instance.adMetadata = pluginsConfig.getAdMetadata();
        instance.streamType = pluginsConfig.getStreamType();
        instance.streamLength = pluginsConfig.getStreamLength();
        instance.paramSource = pluginsConfig.getParamSource();

        return instance;
    }

    /**
     * Live streams get 221 whatever the position. Otherwise "pre", "mid" and "post" give 211, 212
     * and 213, and any other string gives 200. adPosition must be non-null when isLive is false.
     */
    private int getAdCode(boolean isLive, String adPosition) {
        if(isLive){
            return 221;
        } else if(adPosition.equals("pre")) {
            return 211;
        } else if(adPosition.equals("mid")){
            return 212;
        } else if(adPosition.equals("post")){
            return 213;
        } else {
            return 200;
        }
    }

    /**
     * Reports the seek position for non-live items, then either a seek end (when endContentVideo
     * is true) or a content play. Finally it reports a stop if the view is paused, leaving the
     * state at STOP or PLAY to match the view.
     */
    private void handleSeekComplete(EMVideoView view, boolean endContentVideo) {
        if (!view.getCurrentMediaItem().isLive()) {
            ComscoreHelper.setSeekPosition(view.getCurrentPosition());
        }
        if(endContentVideo){
            ComscoreHelper.notifySeekEnd();
        } else {
            ComscoreHelper.notifyContentPlay(live);
        }
        if(!view.isPlaying()){
            ComscoreHelper.notifyStop();
            sComscoreState = PlaybackState.STOP;
        } else {
            sComscoreState = PlaybackState.PLAY;
        }
        Log.i("ComscorePlugin", "Enviado a Comscore:  onSeekComplete " + sComscoreState.toString() + " " + toSeconds((int) view.getCurrentPosition()));
    }

    @Override
    public void onAttach(EMVideoView view) {
        Log.i("ComscorePlugin", "ComscorePlugin onResumeFromActivity");
    }

    @Override
    public void onDetach(EMVideoView view) {
        Log.i("ComscorePlugin", "view.adClicked " + view.adClicked);

        Log.i("ComscorePlugin", "ComscoreHelper.hasAnyMetadata() " + ComscoreHelper.hasAnyMetadata());
        // Stops only if play was reported, so detaching while paused sends nothing.
        if (ComscoreHelper.hasAnyMetadata() && sComscoreState == PlaybackState.PLAY) {
            sComscoreState = PlaybackState.STOP;
            ComscoreHelper.notifyStop();
        }

    }

    @Override
    public void onBufferingChanged(EMVideoView view, boolean buffering) {
        if(ComscoreHelper.hasAnyMetadata()) {
            ComscoreHelper.setBuffering(buffering);
        }
    }

    @Override
    public void onPlayStateChanged(EMVideoView view, boolean playing) {

    }

    @Override
    public void onAdTypeChanged(String currentAdType) {
        if(ComscoreHelper.hasAnyMetadata()) {
            Log.i("ComscorePlugin", "onAdResume");
            ComscoreHelper.notifyAdPlay(live, currentAdType, true);
        }
    }

    @Override
    public void onCompletion(EMVideoView view) {
        Log.i("ComscorePlugin", "ComscorePlugin onSeekComplete currentVideo");
        // With no current video, a completion is handled as a restart of the content: the helper's
        // completed flag is cleared and the video is captured again before play is reported.
        // Otherwise the completion is reported as a seek end.
        if(currentVideo == null && ComscoreHelper.hasAnyMetadata()) {
            Log.i("ComscorePlugin", "ComscorePlugin onSeekComplete isVideoCompleted, replay content video");
            ComscoreHelper.setCompleted(false);
            currentVideo = view.getVideo();
            handleSeekComplete(view, false);
        } else {
            if (ComscoreHelper.hasAnyMetadata()) {
                handleSeekComplete(view, true);
            } else {
                Log.i("ComscorePlugin", "Repeated state: " + PlaybackState.PLAY.toString());
            }
        }
    }

    /**
     * The state guard means repeated calls send a single play; isAd chooses between an ad play
     * with adPosition and a content play.
     */
    public void resumePlayback(boolean isAd, String adPosition) {
        if (sComscoreState != PlaybackState.PLAY) {// state isn't play
            sComscoreState = PlaybackState.PLAY;
            if (isAd) {
                ComscoreHelper.notifyAdPlay(live, adPosition, false);
            }else {
                ComscoreHelper.notifyContentPlay(live);
            }
        }
    }

    public void sendAdEvent(boolean isLive, int index, String adPosition) {
        // Ad parameters are looked up by index in the param source, which getInstance must have
        // set.
        ComscoreHelper.setAdMetadata(paramSource.getParams(index), getAdCode(isLive, adPosition));
    }

    public void resetState() {
        sComscoreState = PlaybackState.NONE;
    }

    @Override
    public void onRenderStart(EMVideoView view) {
        Log.i("ComscorePlugin", "ComscorePlugin onPrepared view.isPlayingAnAd: " + view.isPlayingAnAd);
        Log.i("ComscorePlugin", "ComscorePlugin onPrepared addCustomContentMetadata publi: " + view.videoplazaActive);
        // Captured first, so that onSeekStarted and onCompletion see a current video.
        currentVideo = view.getVideo();
        if(view.videoplazaActive) {
            if(paramSource != null) {
                // Here the ad parameters are keyed by the ad duration in seconds, whereas
                // sendAdEvent uses an index.
                ComscoreHelper.setAdMetadata(paramSource.getParams(view.currentAdDurationInSeconds),
                        getAdCode(view.getCurrentMediaItem().isLive(), view.getPlayingAdType()));
            }
        } else {
            // Reads the singleton's content metadata; instance is null after onDestroy, and in
            // that case no metadata is set.
            ComscorePlugin scorePlugin = instance;
            if (scorePlugin != null) {
                ComscoreHelper.setContentMetadata(scorePlugin.contentMetadata, scorePlugin.streamType);
            }
        }
        // Play is reported here only for content; ad play is reported through notifyAdPlay
        // instead.
        if(!view.videoplazaActive) {
            sComscoreState = PlaybackState.PLAY;
            ComscoreHelper.notifyPlay(live, false, view.getPlayingAdType());
            Log.i("ComscorePlugin", "Enviado a Comscore:  onPrepared " + sComscoreState.toString());
        }
        Log.i("ComscorePlugin", "ComscorePlugin onPrepared pendingOnSeekStart " + pendingOnSeekStart);

        // Completes a seek that onSeeked deferred because no state had been reported yet; for live
        // items the flag is only cleared.
        if (pendingOnSeekStart) {
            if (!view.getCurrentMediaItem().isLive()) {
                ComscoreHelper.notifySeekStart();
            }
            pendingOnSeekStart = false;
        }
    }

    @Override
    public void onSurfaceReady(EMVideoView view) {
        Log.i("ComscorePlugin", "ComscorePlugin onPause");
        // Stores the position and reports a stop only while playing with metadata present.
        if (ComscoreHelper.hasAnyMetadata() && sComscoreState == PlaybackState.PLAY) {
            lastPosition = (int) view.getCurrentPosition();
            sComscoreState = PlaybackState.STOP;
            ComscoreHelper.notifyStop();
            Log.i("ComscorePlugin", "Enviado a Comscore: " + sComscoreState.toString());
        } else {
            Log.i("ComscorePlugin", "Repeated state: NOW PAUSED");
        }
    }

    @Override
    public void onSurfaceChanged(EMVideoView view) {
        Log.i("ComscorePlugin", "ComscorePlugin onCompletion view.videoplazaActive is " + view.videoplazaActive);
        Log.i("ComscorePlugin", "ComscorePlugin onCompletion view.videoplazaPreroll is " + view.videoplazaPreroll);
        Log.i("ComscorePlugin", "ComscorePlugin onCompletion view.videoplazaMidroll is " + view.videoplazaMidroll);
        if (sComscoreState != null) {
            Log.i("ComscorePlugin", "ComscorePlugin onCompletion sComscoreState is " + sComscoreState.toString());
        } else {
            Log.i("ComscorePlugin", "ComscorePlugin onCompletion sComscoreState is null");
        }

        if (sComscoreState == PlaybackState.PLAY) {
            sComscoreState = PlaybackState.STOP;
            // End and tag reset are skipped while an ad or a midroll break is active, so the
            // content session carries on after the break.
            if(!view.videoplazaActive && !view.videoplazaMidroll) {
                ComscoreHelper.notifyEnd();
                Log.i("ComscorePlugin", "ComscorePlugin onCompletion resets streamingTag");
                ComscoreHelper.resetStreamingTag();
            }
            Log.i("ComscorePlugin", "Enviado a Comscore: " + sComscoreState.toString());
        } else {
            Log.i("ComscorePlugin", "Repeated state: " + PlaybackState.STOP.toString());
        }
        Log.i("ComscorePlugin", "ComscorePlugin onCompletion view.videoplazaPostroll= " + view.videoplazaPostroll + " view.videoplazaMidroll= " + view.videoplazaMidroll + " view.videoplazaPreroll= " + view.videoplazaPreroll);
        // Keeps currentVideo during ads and postrolls so that content tracking resumes afterwards;
        // otherwise it is cleared.
        if(view.videoplazaActive || view.videoplazaPostroll){
            Log.i("ComscorePlugin", "ComscorePlugin onCompletion terminó una publi preroll (o el contenido si hay midrolles y/o postrolles)");
        } else {
            currentVideo = null;
        }
    }


    @Override
    public ComscorePlugin clone() {
        try {
            throw new CloneNotSupportedException();
        } catch (CloneNotSupportedException e) {
            System.out.println("No se puede clonar un objeto singleton");
            return null;
        }
    }

    @Override
    public void onControlsShown(EMVideoView view) {
        Log.i("ComscorePlugin", "onSetVideoUri");
        if (sComscoreState == PlaybackState.PLAY) { // state is playing
            sComscoreState = PlaybackState.STOP;
            // Resets the last position to zero on stop, whereas the other stop paths store the
            // current position.
            lastPosition = 0;
            ComscoreHelper.notifyStop();
            Log.i("ComscorePlugin", "Enviado a Comscore: " + sComscoreState.toString());
        } else {
            Log.i("ComscorePlugin", "Repeated state:  onsetvideoUti " + PlaybackState.PLAY.toString());
        }
    }

    @Override
    public void onReleased() {
        if (sComscoreState == PlaybackState.PLAY) { // state is playing
            sComscoreState = PlaybackState.STOP;
            ComscoreHelper.notifyStop();
            Log.i("ComscorePlugin", "Enviado a Comscore: " + sComscoreState.toString());
        } else {
            Log.i("ComscorePlugin", "Repeated state: NOW PAUSED");
        }
    }

    @Override
    public void onSeekStarted(EMVideoView view) {
        if(currentVideo == null) {
            return;
        }
        Log.i("ComscorePlugin", "ComscorePlugin onStart *************************************************");
        if (sComscoreState != PlaybackState.PLAY && ComscoreHelper.contentMetadata != null && !view.videoplazaActive) {
            sComscoreState = PlaybackState.PLAY;
            ComscoreHelper.notifyPlay(live, false, view.getPlayingAdType());
            Log.i("ComscorePlugin", "Enviado a Comscore:  onStart " + sComscoreState.toString());
        } else {
            Log.i("ComscorePlugin", "Repeated state: onStart WAS previously STARTED");
        }
    }

    @Override
    public boolean isPlaybackAllowed(EMVideoView view) {
        Log.i("ComscorePlugin", "ComscorePlugin onClick");
        if (view.videoplazaActive) {
            if(ComscoreHelper.hasAnyMetadata() && sComscoreState == PlaybackState.PLAY) {
                sComscoreState = PlaybackState.STOP;
                ComscoreHelper.notifyStop();
                view.adClicked = false;
            }
        }
        // Only reports a stop; whether playback is allowed is decided by the base class.
        return super.isPlaybackAllowed(view);
    }

    @Override
    public boolean isAdPlaying() {
        // Returns true unconditionally.
        return true;
    }

    @Override
    public void onLiveStateChanged(boolean liveActive,
                                   PTAdEvent lastNotifiedEvent) {
        // The ad id is passed as the position string. The ad code is therefore 221 when live and
        // otherwise depends on whether the id equals "pre", "mid" or "post". Resetting to NONE
        // before resumePlayback makes its guard pass, so an ad play is always sent.
        sendAdEvent(liveActive, lastNotifiedEvent.getIndex(), lastNotifiedEvent.getAdId());
        resetState();
        resumePlayback(true, lastNotifiedEvent.getAdId());
    }

    @Override
    public void onDestroy() {
        Log.d("ComscorePlugin", "onDestroy");
        // Clearing both the instance and the static state lets the next getInstance build a new
        // plugin with its own live flag.
        synchronized (ComscorePlugin.class) {
            if (instance != null) {
                instance = null;
            }
            if (sComscoreState != null) {
                sComscoreState = null;
            }
        }
    }

    @Override
    public void onPlayerViewChanged(EMVideoView view) {
        Log.i("ComscorePlugin", "onCloseMedia view.isVideoCompleted() " + view.isVideoCompleted());
        // Any state other than STOP, including NONE and null, sends a stop here.
        if (sComscoreState != PlaybackState.STOP) {
            sComscoreState = PlaybackState.STOP;
            lastPosition = (int)view.getCurrentPosition();
            ComscoreHelper.notifyStop();
            Log.i("ComscorePlugin", "Enviado a Comscore: " + sComscoreState.toString());
        } else {
            Log.i("ComscorePlugin", "Repeated state: " + PlaybackState.STOP.toString());
        }
        // End is sent only for finished non-live items; the streaming tag is reset and the current
        // video is cleared in every case.
        if(view.getCurrentMediaItem() != null && !view.getCurrentMediaItem().isLive()
                  && view.isVideoCompleted()) {
            ComscoreHelper.notifyEnd();
        }
        ComscoreHelper.resetStreamingTag();
        currentVideo = null;
    }

    @Override
    public void onSeeked(EMVideoView view, long position) {
        Log.i("ComscorePlugin", "ComscorePlugin onSeek start " + position);
        // Skipped only when both the view and the helper consider the video completed.
        if(!view.isVideoCompleted() || !ComscoreHelper.isCompleted()) {
            Log.i("ComscorePlugin", "ComscorePlugin onSeek sComscoreState " + sComscoreState);
            // No state has been reported yet, so the seek start is deferred to onRenderStart.
            if (sComscoreState == PlaybackState.NONE || sComscoreState == null) {
                pendingOnSeekStart = true;
            }

            if (sComscoreState == PlaybackState.PLAY || sComscoreState == PlaybackState.STOP) {
                sComscoreState = PlaybackState.STOP;
                float curPosInSeconds = toSeconds((int) view.getCurrentPosition());
                // At position zero the last position is reset to 0. Otherwise the current position
                // is stored; for example, 12500 ms gives 12.5 s here and a lastPosition of 12500.
                // Both branches send a seek start for non-live items.
                if (curPosInSeconds == 0.0f) {
                    if (!view.getCurrentMediaItem().isLive()) {
                        ComscoreHelper.notifySeekStart();
                    }
                    Log.i("ComscorePlugin", "Enviado a Comscore: " + sComscoreState.toString() + " " + toSeconds(lastPosition));
                    lastPosition = 0;
                } else {
                    lastPosition = (int) view.getCurrentPosition();
                    if (!view.getCurrentMediaItem().isLive()) {
                        ComscoreHelper.notifySeekStart();
                    }
                    Log.i("ComscorePlugin", "Enviado a Comscore: " + sComscoreState.toString());
                }
            } else {
                Log.i("ComscorePlugin", "ComscorePlugin onSeek REPEATED seek?");
                Log.i("ComscorePlugin", "Repeated state: " + PlaybackState.STOP.toString());
            }
        } else {
            Log.i("ComscorePlugin", "ComscorePlugin onSeek avoid sending stop again");
        }
    }

    @Override
    public void onIdle(EMVideoView view) {
        // Sends end and resets the tag without checking the state.
        ComscoreHelper.notifyEnd();
        ComscoreHelper.resetStreamingTag();
    }

}
