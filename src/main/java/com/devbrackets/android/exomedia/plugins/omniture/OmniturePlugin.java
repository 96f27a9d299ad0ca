/*
 * Turns player callbacks into analytics calls. Each override checks the EMVideoView ad flags,
 * moves two static state machines (playbackState and eventState) and calls OmnitureTracker open,
 * play, stop or close with the position. Named actions go through sendEvent to
 * Analytics.trackAction. getInstance shares one instance, but the tracking data, saved position
 * and both states are static, so they outlive an instance until resetCloseFlags or the close paths
 * clear them. trackMediaOpen sends "VideoViews" at most once per instance until resetCloseFlags
 * runs.
 */
package com.devbrackets.android.exomedia.plugins.omniture;

import android.util.Log;

import app.player.PlayerPluginBase;
import com.adobe.mobile.Analytics;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import java.util.HashMap;

@Deprecated
public class OmniturePlugin extends PlayerPluginBase
{

    private static final String TAG = "b";

    /**
     * Shared instance returned by getInstance; onDestroy nulls it so the next getInstance call
     * builds a new one.
     */
    private static OmniturePlugin instance;


    /**
     * Last content position in milliseconds, kept across instances; ad progress never overwrites
     * it, and a seek to 0 zeroes it.
     */
    private static int savedPosition = 0;

    /**
     * Read by every send and tracker call, so it must be set, with a non-null navigation map,
     * before any callback arrives.
     */
    private static OmnitureData trackingData;

    private static PlaybackState playbackState = PlaybackState.NONE;

    private static EventType eventState = EventType.NONE;

    /**
     * Set in onRenderStart when the data asks for an external play click; it makes the content
     * path call playMedia instead of openMedia, and only resetCloseFlags clears it.
     */
    private boolean playclickFlag;

    private boolean event31Sent;

    /**
     * Only a value of 0 lets onPrepared open the media; any other value skips that open.
     */
    private int sequenceNumber;

    /**
     * Set by onSeeked when a seek leaves the position at or below 0, so the next onCompletion
     * skips ClickPlayVideoSeek; onCompletion clears it at its end.
     */
    private boolean seekSuppressed;



    /**
     * Returns true only when it sent "VideoViews" on this call. checkMediaOpen runs first only
     * when no event is pending and no ad is active. Because flag is always true, event31Sent
     * becomes true, and later calls return false until resetCloseFlags.
     */
    private boolean trackMediaOpen(EMVideoView videoView)
    {
        boolean flag = true;
        Log.i(TAG, "OmniturePlugin mediaOpen trackAction VideoViews");
        // Either guard alone blocks a resend: onCompletion may put eventState back to NONE, but
        // event31Sent is still true.
        if((eventState == EventType.EVENT31) || (event31Sent))
            return false;

        if(eventState == EventType.NONE && !videoView.videoplazaActive)
        {
            Log.i(TAG, "OmniturePlugin mediaOpen check");
            OmnitureTracker.checkMediaOpen(videoView.getContext(), trackingData, flag);
        }
        Log.i(TAG, "OmniturePlugin mediaOpen send event31 videoviews");
        eventState = EventType.EVENT31;

        sendEvent("VideoViews", trackingData.getNavigationData());
        event31Sent = flag;
        return flag;
    }

    /**
     * Converts milliseconds to seconds for the tracker, e.g. 2500 ms gives 2.5f.
     */
    private float toSeconds(int milis) {
        return (float)milis / 1000.0f;
    }

    /**
     * The first call builds the instance. Later calls keep it but still apply both arguments,
     * replacing the sequence number and the static tracking data.
     */
    public static OmniturePlugin getInstance(OmnitureData omnitureData, int sequenceNumber)
    {
        if (instance == null)
            instance = new OmniturePlugin(omnitureData, sequenceNumber);
        else {
            instance.sequenceNumber = sequenceNumber;
            trackingData = omnitureData;
        }
        return instance;
    }

    @Override
    public boolean isAdPlaying() {
        // Returns true whatever the player state is.
        return true;
    }

    /**
     * Prepares for the next media item. savedPosition, seekSuppressed and sequenceNumber are left
     * as they are.
     */
    private void resetCloseFlags()
    {
        Log.i(TAG, "resetCloseFlags");
        eventState = EventType.NONE;
        playbackState = PlaybackState.NONE;
        playclickFlag = false;
        event31Sent = false;

    }

    /**
     * When the data asks for Adobe internals only, the named action is dropped; OmnitureTracker
     * calls made elsewhere still happen.
     */
    private void sendEvent(String event, HashMap<String, Object> navigationData)
    {
        if(!trackingData.isOnlyAdobeInternals())
            Analytics.trackAction(event, navigationData);

    }

    public void onStopped() {
        Log.i(TAG, "OmniturePlugin onSkipButtonClicked");

    }

    /**
     * Sends Clickplayvideo when play is true and Clickpausevideo when it is false, without
     * changing either state.
     */
    @Override
    public void onPlayStateChanged(EMVideoView videoView, boolean play)
    {
        Log.d(TAG, "onPlayPauseClicked() called with: play = [" + play+ "]");

        if(play)
        {

            sendEvent("Clickplayvideo", trackingData.getNavigationData());
            Log.d(TAG, "onPlayPauseClicked() Clickplayvideo");

        }
        else
        {
            sendEvent("Clickpausevideo", trackingData.getNavigationData());

        }
    }

    /**
     * Public, so a caller can bypass getInstance, but this still replaces the static trackingData
     * that every instance reads.
     */
    public OmniturePlugin(OmnitureData omnitureData, int sequenceNumber)
    {
        this.sequenceNumber = sequenceNumber;
        trackingData = omnitureData;
    }

    /**
     * Returns null after printing to standard output instead of throwing, so a caller gets null
     * rather than a copy.
     */
    @Override
    public OmniturePlugin clone() {
        try {
            throw new CloneNotSupportedException();
        } catch (CloneNotSupportedException e) {
            System.out.println("No se puede clonar un objeto singleton");
            return null;
        }
    }

    /**
     * Skips progress reported while an ad is active, so the saved content position is not
     * overwritten.
     */
    @Override
    public void onPlaybackProgress(EMVideoView videoView, int progress) {
        if(!videoView.videoplazaActive) {
            savedPosition = progress;
        }
    }

    /**
     * Opens tracking only for content with sequence number 0 whose state is NONE or CLOSE.
     * onMediaOpened is called on every path, ads included.
     */
    @Override
    public void onPrepared(EMVideoView video)
    {

        if(!video.videoplazaActive && !video.videoplazaPreroll)
        {

            Log.i(TAG, "OmniturePlugin onOpenMedia");

            if(sequenceNumber == 0)
            {
                if((playbackState == PlaybackState.NONE) || (playbackState == PlaybackState.CLOSE))
                {
                    // Resets the saved position because this path starts the item from scratch.
                    savedPosition = 0;
                    if(playbackState == PlaybackState.NONE)
                        Log.i(TAG, "Enviado a OMNITURE: " + playbackState);
                    // Inside this branch the state is NONE or CLOSE and no ad is active, so only a
                    // pending EVENTPAUSESEEK makes this true; it sends ClickPlayVideoSeek and
                    // clears the event before openMedia.
                    if(playbackState == PlaybackState.OPEN || (eventState == EventType.EVENTPAUSESEEK) || video.videoplazaActive)
                    {
                        if(eventState == EventType.EVENTPAUSESEEK)
                        {
                            sendEvent("ClickPlayVideoSeek", trackingData.getNavigationData());
                            Log.i(TAG, "OmniturePlugin onOpenMedia ClickPlayVideoSeek");
                        }
                        eventState = EventType.NONE;
                    }
                    // Passes false as the flag here, where the render, seek and start paths pass
                    // true through trackMediaOpen or directly.
                    OmnitureTracker.checkMediaOpen(video.getContext(), trackingData, false);
                    OmnitureTracker.openMedia(eventState, trackingData, toSeconds((int) video.getCurrentPosition()));

                    playbackState = PlaybackState.PLAY;
                    Log.i(TAG, "Enviado a OMNITURE: " + playbackState);
                }
            }
        }
        else
        {
            Log.i(TAG, "OmniturePlugin no tracking onOpenMedia of an Ad");
        }
        OmnitureTracker.onMediaOpened();
    }

    /**
     * During an ad, each click sends Adclicks unless eventState is NO_MORE_EVENTS. The return
     * value comes unchanged from the base class.
     */
    @Override
    public boolean isPlaybackAllowed(EMVideoView videoView)
    {
        Log.i(TAG, "OmniturePlugin onClick event");

        if(videoView.isPlayingAnAd || videoView.videoplazaActive)
        {
            if(eventState != EventType.NO_MORE_EVENTS)
            {
                Log.i(TAG, "OmniturePlugin onClick with Ad!!! trackAction Adclicks");
                sendEvent("Adclicks", trackingData.getNavigationData());
            }
        }
        else
            Log.i(TAG, "OmniturePlugin onClick content videoplaza not active?");

        return super.isPlaybackAllowed(videoView);
    }


    @Override
    public void onRenderStart(EMVideoView videoView) {

        if((playbackState != PlaybackState.OPEN) && (eventState == EventType.NONE) && !videoView.videoplazaActive && !videoView.videoplazaPreroll)
        {
            Log.i(TAG, "OmniturePlugin mediaOpen trackAction onPrepared1VideoViews");
            trackMediaOpen(videoView);
        }

        if(trackingData.isExternalPlayclick())
            playclickFlag = true;

        if(videoView.videoplazaActive || videoView.videoplazaPreroll)
        {
            // Logs only, unless this is ad number 1 of a midroll or postroll. In that case
            // Clickpausevideo is sent to mark the content pausing for the ad.
            if((videoView.currentNumberOfAd != 1) || !(videoView.videoplazaMidroll || videoView.videoplazaPostroll))
                Log.i(TAG, "OmniturePlugin onPrepared 2ª Ad o es preroll, no mando nada");

            else
            {
                if(eventState != EventType.NO_MORE_EVENTS)
                {
                    Log.i(TAG, "OmniturePlugin onPrepared trackAction  Clickpausevideo");
                    sendEvent("Clickpausevideo", trackingData.getNavigationData());
                }
            }
            // Clears the flag on the shared data, but playclickFlag, set just above, stays true
            // until resetCloseFlags.
            if(trackingData.isExternalPlayclick()) {
                trackingData.setExternalPlayclick(false);
            }
        }
        else
        {
            Log.i(TAG, "OmniturePlugin mediaOpen trackAction onPrepared2VideoViews");

            // playMedia runs when this call sent VideoViews or a play click was flagged; otherwise
            // openMedia runs.
            if(!trackMediaOpen(videoView) && !playclickFlag)
                OmnitureTracker.openMedia(eventState, trackingData, toSeconds((int) videoView.getCurrentPosition()));
            else
                OmnitureTracker.playMedia(trackingData, toSeconds((int) videoView.getCurrentPosition()));
            playbackState = PlaybackState.PLAY;
        }

    }


    /**
     * For content, moves PLAY or OPEN to STOP and saves the position before stopMedia.
     * onPlaybackStopped is called on every content call, even when the state repeats.
     */
    @Override
    public void onSurfaceReady(EMVideoView videoView)
    {
        Log.i(TAG, "OmniturePlugin onPause");

        if(!videoView.videoplazaActive)
        {
            if((playbackState == PlaybackState.PLAY) || (playbackState == PlaybackState.OPEN))
            {
                playbackState = PlaybackState.STOP;
                savedPosition = (int) videoView.getCurrentPosition();
                OmnitureTracker.stopMedia(trackingData, toSeconds((int) videoView.getCurrentPosition()));
                Log.i(TAG, "Enviado a OMNITURE: " + playbackState.toString() + " " + toSeconds((int) videoView.getCurrentPosition()));

            }
            else
                Log.i(TAG, "Repeated state: NOW PAUSED");

            OmnitureTracker.onPlaybackStopped();
        }
    }


    /**
     * For content, first stops a playing item and reports completion, then closes unless the state
     * is already CLOSE, and resets the flags for the next item.
     */
    @Override
    public void onSurfaceChanged(EMVideoView videoView)
    {
        Log.i(TAG, "OmniturePlugin onCompletion");
        if(!videoView.videoplazaActive)
        {
            if(playbackState == PlaybackState.PLAY)
            {
                playbackState = PlaybackState.STOP;
                // Rounds up to whole seconds, e.g. 12300 ms gives 12.3 s, which becomes 13.0.
                float position = (float)Math.ceil(toSeconds((int) videoView.getCurrentPosition()));
                // Both keys go into the shared map before Videocompletes, so every later action
                // that sends this map carries them as well.
                trackingData.getNavigationData().put("prop78", "no aplica");
                trackingData.getNavigationData().put("evar78", "no aplica");

                if(eventState != EventType.NO_MORE_EVENTS)
                {
                    eventState = EventType.EVENT32;
                    sendEvent("Videocompletes", trackingData.getNavigationData());
                }
                OmnitureTracker.stopMedia(trackingData, position);
                Log.i(TAG, "Enviado a OMNITURE: " + playbackState.toString());
            }
            // After the block above the state is STOP, so closing is skipped only when the item
            // was already CLOSE on entry.
            if(playbackState != PlaybackState.CLOSE)
            {
                playbackState = PlaybackState.CLOSE;
                // closeMedia gets the position in milliseconds, unlike the stop and play calls,
                // which get seconds.
                OmnitureTracker.closeMedia((int)videoView.getCurrentPosition(), trackingData, eventState);
                resetCloseFlags();
                Log.i(TAG, "Enviado a OMNITURE: " + playbackState.toString());
            }
            else
                Log.i(TAG, "Repeated state: " + PlaybackState.CLOSE);
        }
    }



    /**
     * For content, it branches on the state. STOP resumes, or completes and closes. PLAY completes
     * and closes if the video ended. NONE or CLOSE reopens the media. A pending seek event is then
     * handled.
     */
    @Override
    public void onCompletion(EMVideoView video)
    {

        Log.i(TAG, "OmniturePlugin onSeekComplete at: " + video.getCurrentPosition());

        if(!video.videoplazaActive)
        {
            if((playbackState != PlaybackState.CLOSE) && (playbackState != PlaybackState.NONE))
            {
                if(playbackState == PlaybackState.STOP)
                {
                    // A stopped item that is playing again resumes with playMedia at the current
                    // position.
                    if(video.isPlaying())
                    {
                        OmnitureTracker.playMedia(trackingData, toSeconds((int) video.getCurrentPosition()));
                        playbackState = PlaybackState.PLAY;
                        Log.i(TAG, "Enviado a OMNITURE: " + playbackState + " " + toSeconds((int) video.getCurrentPosition()));
                    }

                    // On completion it sends Videocompletes, stops and closes, then sets
                    // eventState to NONE. Unlike onSurfaceChanged it does not call
                    // resetCloseFlags, so event31Sent keeps blocking VideoViews.
                    if(video.isVideoCompleted())
                    {
                        trackingData.getNavigationData().put("prop78", "no aplica");
                        trackingData.getNavigationData().put("evar78", "no aplica");

                        if(eventState != EventType.NO_MORE_EVENTS)
                        {
                            eventState = EventType.EVENT32;
                            sendEvent("Videocompletes", trackingData.getNavigationData());
                        }
                        OmnitureTracker.stopMedia(trackingData, toSeconds((int)video.getCurrentPosition()));
                        playbackState = PlaybackState.STOP;
                        Log.i(TAG, "Enviado a OMNITURE: " + playbackState + " " + toSeconds((int) video.getCurrentPosition()));

                        OmnitureTracker.closeMedia((int)video.getCurrentPosition(), trackingData, eventState);
                        playbackState = PlaybackState.CLOSE;
                        eventState = EventType.NONE;
                        Log.i(TAG, "Enviado a OMNITURE: " + playbackState + " " + toSeconds((int) video.getCurrentPosition()));

                    }
                    else if(!video.isPlaying() && (playbackState == PlaybackState.PLAY))
                    {
                        OmnitureTracker.stopMedia(trackingData, toSeconds((int)video.getCurrentPosition()));
                        playbackState = PlaybackState.STOP;
                        Log.i(TAG, "Enviado a OMNITURE: " + playbackState + " CASO ERROR??? " + toSeconds((int) video.getCurrentPosition()));
                    }
                }
                else if((playbackState == PlaybackState.PLAY) && video.isVideoCompleted())
                {
                    trackingData.getNavigationData().put("prop78", "no aplica");
                    trackingData.getNavigationData().put("evar78", "no aplica");

                    if(eventState != EventType.NO_MORE_EVENTS)
                    {
                        eventState = EventType.EVENT32;
                        sendEvent("Videocompletes", trackingData.getNavigationData());
                    }
                    OmnitureTracker.stopMedia(trackingData, toSeconds((int)video.getCurrentPosition()));
                    playbackState = PlaybackState.STOP;
                    Log.i(TAG, "Enviado a OMNITURE: " + playbackState + " " + toSeconds((int) video.getCurrentPosition()));


                    // Order matters: closeMedia still receives EVENT32 before eventState returns
                    // to NONE.
                    OmnitureTracker.closeMedia((int) video.getCurrentPosition(), trackingData, eventState);
                    eventState = EventType.NONE;
                    playbackState = PlaybackState.CLOSE;
                    Log.i(TAG, "Enviado a OMNITURE: " + playbackState + " " + toSeconds((int) video.getCurrentPosition()));


                }
                else
                    Log.i(TAG, "Repeated state: " + PlaybackState.PLAY);
            }
            else
            {
                // Reached from NONE or CLOSE. It reopens tracking, sending VideoViews if no event
                // is pending, then passes through OPEN to PLAY around openMedia.
                OmnitureTracker.checkMediaOpen(video.getContext(), trackingData, true);
                if(eventState == EventType.NONE)
                {
                    Log.i(TAG, "OmniturePlugin mediaOpen trackAction onSeekCompleteVideoViews");
                    trackMediaOpen(video);
                }
                playbackState = PlaybackState.OPEN;
                Log.i(TAG, "Enviado a OMNITURE: " + playbackState);
                OmnitureTracker.openMedia(eventState, trackingData, toSeconds((int) video.getCurrentPosition()));
                playbackState = PlaybackState.PLAY;
                Log.i(TAG, "Enviado a OMNITURE: " + playbackState + " " + toSeconds((int) video.getCurrentPosition()));
            }
            // EVENTPAUSESEEK comes from onSeeked. Unless this seek was suppressed, it becomes
            // EVENTPLAYSEEK and sends ClickPlayVideoSeek once.
            if(eventState == EventType.EVENTPAUSESEEK)
            {
                if(!seekSuppressed)
                {
                    eventState = EventType.EVENTPLAYSEEK;
                    sendEvent("ClickPlayVideoSeek", trackingData.getNavigationData());

                    Log.i(TAG, "OmniturePlugin onSeekComplete ClickPlayVideoSeek");
                }
            }

            OmnitureTracker.onPlaybackStarted();
        }
        // Cleared even while an ad is active, so a suppression covers only the next completion
        // callback.
        seekSuppressed = false;
    }
    /**
     * For content, it stops a playing item and may mark a pending pause-seek event; the saved
     * position is zeroed on any seek to 0, ads included.
     */
    @Override
    public void onSeeked(EMVideoView videoView, long seekPosition)
    {
        Log.i(TAG, "OmniturePlugin onSeek");

        if(!videoView.videoplazaActive){
            // Needs a nonzero saved or current position. E.g. seeking at 0 with savedPosition 0
            // logs a repeated state and sends no stop.
            if((playbackState == PlaybackState.PLAY) && (savedPosition > 0 || toSeconds((int) videoView.getCurrentPosition()) > 0))
            {
                playbackState = PlaybackState.STOP;

                // A current position of 0 means playback went back to the start, so the saved
                // position is zeroed rather than overwritten.
                if(toSeconds((int) videoView.getCurrentPosition()) == 0)
                {
                    Log.i(TAG, "Enviado a OMNITURE: " + playbackState.toString() + " " + toSeconds(savedPosition));
                    savedPosition = 0;
                }
                else
                {
                    savedPosition = (int) videoView.getCurrentPosition();
                    Log.i(TAG, "Enviado a OMNITURE: " + playbackState.toString() + " " + toSeconds((int) videoView.getCurrentPosition()));
                }
                OmnitureTracker.stopMedia(trackingData, toSeconds((int) videoView.getCurrentPosition()));

            }
            else
                Log.i(TAG, "Repeated state: " + PlaybackState.STOP.toString());

            // Marks EVENTPAUSESEEK unless any of these holds: a postroll, EVENT5, the OPEN state,
            // a pause-seek already pending, or a seek to 0 with no event pending.
            if(!videoView.videoplazaPostroll && (eventState != EventType.EVENT5) && (playbackState != PlaybackState.OPEN) && !((eventState == EventType.EVENTPAUSESEEK) || ((eventState == EventType.NONE) && (seekPosition == 0L))))
            {
                if(((eventState != EventType.NO_MORE_EVENTS) && (playbackState != PlaybackState.CLOSE)) && (videoView.getCurrentPosition() <= 0L))
                {
                    seekSuppressed = true;
                }

                // A preroll still allows seekSuppressed to be set but blocks the pending event.
                if(!videoView.videoplazaPreroll)
                {
                    eventState = EventType.EVENTPAUSESEEK;
                    Log.i(TAG, "OmniturePlugin onSeek EVENTPAUSESEEK");
                }
            }
            OmnitureTracker.onPlaybackStopped();
        }

        if(seekPosition == 0L)
            savedPosition = 0;

    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Only the static instance is cleared; the static tracking data, position and states stay
        // for the next instance.
        instance = null;
    }

    /**
     * From PLAY it stops and then closes; from STOP or OPEN it closes directly; from NONE or CLOSE
     * it only logs. Every path ends with resetCloseFlags.
     */
    @Override
    public void onPlayerViewChanged(EMVideoView videoView) {

        if ((playbackState != PlaybackState.STOP) && (playbackState != PlaybackState.OPEN)) {
            if (playbackState == PlaybackState.PLAY) {
                playbackState = PlaybackState.STOP;
                savedPosition = (int) videoView.getCurrentPosition();
                OmnitureTracker.stopMedia(trackingData, toSeconds((int) videoView.getCurrentPosition()));
                Log.i(TAG, "Enviado a OMNITURE: " + playbackState.toString());

                playbackState = PlaybackState.CLOSE;
                OmnitureTracker.closeMedia((int) videoView.getCurrentPosition(), trackingData, eventState);
                Log.i(TAG, "Enviado a OMNITURE: " + playbackState.toString());
            } else
                Log.i(TAG, "Repeated state: " + PlaybackState.PLAY);
        } else {

            playbackState = PlaybackState.CLOSE;

            OmnitureTracker.closeMedia((int) videoView.getCurrentPosition(), trackingData, eventState);
            Log.i(TAG, "Enviado a OMNITURE: " + playbackState.toString());

        }

        resetCloseFlags();
    }

    /**
     * trackMediaOpen runs first, even during an ad. For content, STOP with a saved position
     * resumes with playMedia at that position, e.g. 45000 ms gives 45.0 s. NONE, or STOP with
     * position 0, uses openMedia at the current position.
     */
    @Override
    public void onSeekStarted(EMVideoView videoView)
    {
        Log.i(TAG, "OmniturePlugin onStart");

        trackMediaOpen(videoView);

        if(!videoView.videoplazaActive){

            if((playbackState == PlaybackState.STOP) || (playbackState == PlaybackState.NONE))
            {
                if((savedPosition > 0) && (playbackState != PlaybackState.NONE))
                    OmnitureTracker.playMedia(trackingData, toSeconds(savedPosition));
                else
                    OmnitureTracker.openMedia(eventState, trackingData, toSeconds((int) videoView.getCurrentPosition()));
                playbackState = PlaybackState.PLAY;
                Log.i(TAG, "Enviado a OMNITURE: " + playbackState + "  " + toSeconds((int) videoView.getCurrentPosition()));
            }
            else
                Log.i(TAG, "Repeated state: NOW STARTED");

            OmnitureTracker.onPlaybackStarted();
        }
    }

    /**
     * Moves only within this class, through the transitions the callbacks above make.
     */
    private enum PlaybackState
    {
        NONE,
        OPEN,
        PLAY,
        STOP,
        CLOSE
    }

    /**
     * Package-private because values are passed to OmnitureTracker. NO_MORE_EVENTS and EVENT5 are
     * compared against here but never assigned by this class.
     */
    enum EventType {
        NONE,
        EVENT31,
        EVENT32,
        EVENTPAUSESEEK,
        NO_MORE_EVENTS,
        EVENTPLAYSEEK,
        EVENT5
    }
}
