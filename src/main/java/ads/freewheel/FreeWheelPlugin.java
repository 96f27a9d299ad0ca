/*
 * Bridges a FreeWheel ad context and an ExoMedia video view, so that pre-roll, mid-roll and
 * post-roll slots play around the main video. The constructor or startSimpleRequest builds and
 * submits an ad request. The request-complete callback then fetches the slot lists and registers
 * the playback listeners, and it starts a preroll, a first midroll or the main video. Player
 * lifecycle callbacks from PlayerPluginBase feed video and activity states back to the context,
 * and playback progress triggers the mid-rolls. The ad event handlers keep an on-screen overlay
 * with a label and a skip countdown, and they forward a PTAdEvent for each event to the configured
 * ad listener.
 */
package ads.freewheel;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.devbrackets.android.exomedia.plugins.PTAdEvent;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.devbrackets.android.exomedia.util.DeviceUtil;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import app.adplayer.CustomPlayerManager;
import logging.Logger2;
import app.player.PlayerPluginBase;

import com.dorroria.atresplayer.tv.R;

import tv.freewheel.ad.Ad;
import tv.freewheel.ad.AdContext;
import tv.freewheel.ad.AdInstance;
import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.Creative;
import tv.freewheel.ad.CreativeRendition;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.ad.request.config.CapabilityConfiguration;
import tv.freewheel.ad.request.config.KeyValueConfiguration;
import tv.freewheel.ad.request.config.SiteSectionConfiguration;
import tv.freewheel.ad.request.config.TemporalSlotConfiguration;
import tv.freewheel.ad.request.config.VideoAssetConfiguration;
import tv.freewheel.ad.request.config.utils.Size;
import tv.freewheel.extension.ExtensionManager;
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration;
import tv.freewheel.renderers.temporal.CustomPlayerRenderer;
import tv.freewheel.renderers.temporal.VideoRenderer;
import tv.freewheel.utils.Logger;

/**
 * Plugin that owns one live ad context (adContext) and the last context that was wired with
 * request listeners (lastAdContext). It also holds the per-slot UI state shared between the SDK
 * callbacks and the player callbacks.
 */
public class FreeWheelPlugin extends PlayerPluginBase {

    protected SkipCountdown skipCountdown;
    /**
     * Content position saved in onDetach while the player was playing, restored in onAttach, and
     * cleared to 0 when content completes.
     */
    private long lastPlaybackPosition = 0L;
    /**
     * Seconds before the skip countdown ends, taken from the ad's skipAppears parameter; each new
     * SkipCountdown is built from it.
     */
    private long skipSeconds = 0L;
    private IAdManager adManager;
    private IAdContext adContext = null;
    /**
     * Context that received the listeners and the request in initFreeWheelContext;
     * setVideoAppState2 reports video states to it rather than to adContext.
     */
    private IAdContext lastAdContext = null;
    private IConstants constants = null;
    /**
     * Last video state sent to lastAdContext, so that setVideoAppState2 can drop repeats.
     */
    private IConstants.VideoState videoState;
    protected ISlot currentSlot;
    protected VideoPlayerConfig config;
    /**
     * Cue points in milliseconds; set only when controls are shown and the media is not live, and
     * each becomes one midroll slot request.
     */
    private List<Long> cuePoints;
    /**
     * Slot lists filled once per successful request; the play methods remove slots from them, so a
     * removed slot is not played again from these lists.
     */
    private List<ISlot> preRollSlots;
    private List<ISlot> midRollSlots;
    private List<ISlot> postRollSlots;
    protected TextView countdownText;
    private Timer midrollTimer = null;
    /**
     * While true, setVideoAppState2 forwards any new state; onIdle clears it so that only STOPPED
     * and COMPLETED pass, and initFreeWheelContext sets it again.
     */
    private boolean trackingVideoState;
    /**
     * Set by onSurfaceReady; while true, onAttach does not seek back to lastPlaybackPosition.
     */
    private boolean wasPaused = false;
    private boolean seekPending = false;
    private View overlayView;
    /**
     * Bit n is set once a midroll at whole second n has been played; updateMidrollState reads it
     * to avoid flagging a played break as pending.
     */
    private BitSet playedMidrolls;
    private FWOMSDKFriendlyObstructionConfiguration friendlyObstructionConfig;
    private CustomPlayerManager friendlyHelper;
    private DeviceUtil deviceUtil;
    private boolean usingCustomRenderer = false;
    /**
     * 1-based index of the ad inside the current slot's pod, reset by onSlotStarted and advanced
     * by onAdImpressionEnd, and used for the "i of total" label text.
     */
    private int adPodPosition = 1;
    /**
     * Set by resetAdContext so that the next live request starts a new subsession instead of
     * continuing the old one.
     */
    private boolean resetSubsession = false;
    private boolean subsessionActive = false;
    /**
     * -1 until the first live request; afterwards it holds a token in 1000..9999 that is sent with
     * every live request.
     */
    private int subsessionToken = -1;
    private PluginListener listener;
    /**
     * Gates onAdLoaded: the loaded event is forwarded only after an error, reseller, impression or
     * slot-start event set it, and forwarding clears it.
     */
    private boolean adError = false;
    /**
     * True while an ad is shown and running; handleAdImpressionOverlay draws nothing when it is
     * false.
     */
    private boolean adPlaying = false;

    public FreeWheelPlugin(VideoPlayerConfig videoPlayerConfig) {
        deviceUtil = new DeviceUtil();
        // Uses a lower SDK log level for live streams than for on-demand media.
        Logger.setLogLevel(videoPlayerConfig.isLive() ? 3 : 7);
        this.config = videoPlayerConfig;
        playedMidrolls = new BitSet();
        if (videoPlayerConfig.getActivity() != null) {
            friendlyHelper = new CustomPlayerManager(videoPlayerConfig.getActivity());
        }

        // The network comes from config.getPosition(), and a single shared AdManager instance is
        // used for the app context.
        this.adManager = AdManager.getInstance(videoPlayerConfig.getActivity().getApplicationContext());
        this.adManager.setNetwork(videoPlayerConfig.getPosition());
        // Mid-roll cue points apply only to on-demand media with controls shown; configured cue
        // points win, and otherwise they are generated from the duration, start delay and volume
        // values.
        if (videoPlayerConfig.isShowControls() && !videoPlayerConfig.getMediaItem().isLive()) {
            if (videoPlayerConfig.getCuePoints() == null || videoPlayerConfig.getCuePoints().isEmpty()) {
                cuePoints = generateCuePoints(videoPlayerConfig.getMediaItem().getDuration(), videoPlayerConfig.getStartDelay(), videoPlayerConfig.getVolume());
            } else {
                cuePoints = videoPlayerConfig.getCuePoints();
            }
        }

        // Each flag enables one slot kind in initFreeWheelContext (isAutoPlay the preroll,
        // isShowControls the midrolls, isKeepScreenOn the postroll), so no request is made when
        // none is set.
        if (videoPlayerConfig.isAutoPlay() || videoPlayerConfig.isShowControls() || videoPlayerConfig.isKeepScreenOn()) {
            initFreeWheelContext();
        }

        // The ad listener is told which of the three slot kinds were enabled, whether or not a
        // request was made.
        if (videoPlayerConfig.getAdListener() != null) {
            videoPlayerConfig.getAdListener().onAdSdkInit(videoPlayerConfig.isAutoPlay(), videoPlayerConfig.isShowControls(), videoPlayerConfig.isKeepScreenOn());
        }
    }

    // Scales a pixel size by the screen density for the ad request player size
    private static int inchToMM(float value, Context context) {
        // Divides by density relative to 160 dpi; for example 1920 at 320 dpi gives round(1920 /
        // 2.0) = 960.
        float dpi = context.getResources().getDisplayMetrics().densityDpi;
        return Math.round(value / (dpi / 160.0F));
    }

    private void initFreeWheelContext() {
        // Any earlier context is disposed before the new one replaces it, so only one context
        // receives this plugin's callbacks at a time.
        if (adContext != null) {
            adContext.dispose();
        }
        trackingVideoState = true;
        adContext = adManager.newContext();
        // Runs after newContext so that the measurement extension and any existing overlay
        // obstruction attach to the new context.
        registerOmsdkExtension();
        lastAdContext = adContext;
        adContext.setActivity(config.getActivity());
        adContext.registerVideoDisplayBase(config.getContainer());
        // The constants must be read before any listener is added, because every event name and
        // capability below comes from them.
        constants = adContext.getConstants();

        // These five listeners are added at once; the slot and playback listeners are added only
        // after a successful request, in addListenersAndStart.
        adContext.addEventListener(constants.EVENT_ERROR(), this::onAdError);
        adContext.addEventListener(constants.EVENT_RESELLER_NO_AD(), this::onResellerError);
        adContext.addEventListener(constants.EVENT_AD_BUFFERING_START(), this::onBufferStart);
        adContext.addEventListener(constants.EVENT_AD_STARTED(), this::onAdStart);
        adContext.addEventListener(constants.EVENT_AD_LOADED(), this::onAdLoaded);

        AdRequestConfiguration adRequestConfiguration = createAdRequestConfig();
        if (config.isAutoPlay()) {
            // The preroll's minimum and maximum duration both use config.getBufferTimeMs().
            TemporalSlotConfiguration preroll = new TemporalSlotConfiguration("pre", constants.ADUNIT_PREROLL(), 0.0);
            preroll.setMinDuration(config.getBufferTimeMs());
            preroll.setMaxDuration(config.getBufferTimeMs());
            adRequestConfiguration.addSlotConfiguration(preroll);
        }

        if (config.isShowControls() && cuePoints != null) {
            for (Long cuePoint : cuePoints) {
                // The cue is converted from milliseconds to seconds; for example 90500 ms becomes
                // 90.5 s with the custom id "mid90".
                double seconds = cuePoint / 1000d;
                TemporalSlotConfiguration midroll = new TemporalSlotConfiguration("mid" + (long) seconds, constants.ADUNIT_MIDROLL(), seconds);
                adRequestConfiguration.addSlotConfiguration(midroll);
            }
        }

        if (config.isKeepScreenOn()) {
            // The postroll is placed at the media duration.
            TemporalSlotConfiguration postroll = new TemporalSlotConfiguration("post", constants.ADUNIT_POSTROLL(), config.getMediaItem().getDuration());
            adRequestConfiguration.addSlotConfiguration(postroll);
        }
        // Runs after createAdRequestConfig, which may have just opened a subsession, so the first
        // request of a live subsession turns exclusivity reset ON and continuing requests turn it
        // OFF.
        if (isSubsessionPlaying()) {
            adRequestConfiguration.addCapabilityConfiguration(new CapabilityConfiguration(constants.CAPABILITY_RESET_EXCLUSIVITY(), IConstants.CapabilityStatus.ON));
        } else {
            adRequestConfiguration.addCapabilityConfiguration(new CapabilityConfiguration(constants.CAPABILITY_RESET_EXCLUSIVITY(), IConstants.CapabilityStatus.OFF));
        }
        submitAdRequest(adRequestConfiguration);
    }

    private boolean isSubsessionPlaying() {
        // True only for live media while the current request opened a new subsession.
        return  config != null && config.getMediaItem() != null && config.getMediaItem().isLive() && subsessionActive;
    }

    @Override
    public void onAttach(EMVideoView player) {
        // Tells the SDK the host activity is resumed before any playback is restarted.
        if (adContext != null) {
            adContext.setActivityState(IConstants.ActivityState.RESUMED);
        }
        // Restores content only when a position was saved, the surface did not report a pause, and
        // no ad slot is in progress; otherwise an active slot is resumed instead.
        if (lastPlaybackPosition > 0 && !wasPaused && currentSlot == null) {
            player.seekTo(lastPlaybackPosition, false);
            seekPending = true;
            player.start();
            setVideoAppState2(IConstants.VideoState.PLAYING);
        }

        if (currentSlot != null) {
            currentSlot.resume();
        }
        // Resumes any running skip countdown paused by onDetach.
        updateOverlayPause(false);
    }

    /*
    *
    *
    *  AD ERROR
    *
    * */
    private void onAdError(IEvent event) {
        // Raising the flag lets the next loaded event reach the ad listener.
        adError = true;
        Log.e("FreeWheelPlugin", "eventAdError: " + event.getType() + " | " + event.getData().toString());
        if(config.getAdListener() != null){
            config.getAdListener().onEventAdError(buildAdEvent(event));
        }
    }

    @Override
    public void onDetach(EMVideoView player) {
        if (adContext != null) {
            adContext.setActivityState(IConstants.ActivityState.PAUSED);
        }
        // The position is saved only if content is playing, so a detach while paused keeps the
        // previously saved position.
        if (player.isPlaying()) {
            lastPlaybackPosition = player.getCurrentPosition();
        }

        if (currentSlot != null) {
            currentSlot.pause();
        }
        updateOverlayPause(true);
    }


    private void onBufferEnd(IEvent event) {
        Log.i("FreeWheelPlugin", "eventAdBufferEnd: " + event.getType() + " | " + event.getData().toString());
        if(config.getAdListener() != null){
            config.getAdListener().onEventAdBufferEnd(buildAdEvent(event));
        }
    }

    private void handleAdImpressionOverlay(IEvent event) {
        // Nothing is drawn unless a slot start or resume marked an ad as playing.
        if (!adPlaying) return;
        if (overlayView != null && currentSlot != null) {
            // The pod size and current position feed the counter text; for example, the second ad
            // of three shows position 2 with total 3.
            int adsSize = currentSlot.getAdInstances().size();
            int apPosition = adPodPosition;
            String adLabel = "";
            // On-demand media picks the label text and the counter flag by slot class from six
            // config values.
            if (!config.getMediaItem().isLive()) {
                //vod
                if (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.PREROLL) {
                    adLabel = config.getAdUrl();
                } else if (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.MIDROLL) {
                    adLabel = config.getHeadline();
                } else if (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.POSTROLL) {
                    adLabel = config.getFooter();
                }

                if (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.PREROLL && config.isShowTitle()) {
                    adLabel = appendRemainingText(adLabel, apPosition, adsSize);
                } else if (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.MIDROLL && config.isShowAds()) {
                    adLabel = appendRemainingText(adLabel, apPosition, adsSize);
                } else if (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.POSTROLL && config.isSkipAds()) {
                    adLabel = appendRemainingText(adLabel, apPosition, adsSize);
                }

            } else {
                //live
                if (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.PREROLL) {
                    adLabel = config.getCaption();
                } else if (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.MIDROLL) {
                    adLabel = config.getNote();
                }

                if (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.PREROLL && config.isPreload()) {
                    adLabel = appendRemainingText(adLabel, apPosition, adsSize);
                } else if (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.MIDROLL && config.isUseCache()) {
                    adLabel = appendRemainingText(adLabel, apPosition, adsSize);
                }
            }
            updateLabel(adLabel);
            // The skip countdown check runs even when the label is empty.
            maybeShowSkip(adLabel, event);
        }

    }

    private void updateLabel(String label) {
        if (listener != null) {
            listener.setAdLabel(label);
        }
    }

    private void maybeShowSkip(String label, IEvent event) {
        // Each slot class has its own config flag enabling the skip countdown: isAllowSeek for
        // pre, isFullScreen for mid and isLooping for post.
        if ((currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.PREROLL && config.isAllowSeek()) || (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.MIDROLL && config.isFullScreen()) ||
                (currentSlot.getSlotTimePositionClass() == IConstants.TimePositionClass.POSTROLL && config.isLooping())) {
            scheduleServerSkip(label, event);
        }
    }

    private void addListenersAndStart(boolean isLocalCampaign) {
        // The value from config.getAdTimeout is sent as the global desiredBitrate parameter only
        // when it is positive.
        int desiredBitrate = config.getAdTimeout();

        if (desiredBitrate > 0) {
            adContext.setParameter("desiredBitrate", String.valueOf(desiredBitrate), IConstants.ParameterLevel.GLOBAL);
        }
        // The lists are fetched after a successful request and are consumed by the play methods.
        preRollSlots = adContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.PREROLL);
        midRollSlots = adContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.MIDROLL);
        postRollSlots = adContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.POSTROLL);

        adContext.addEventListener(constants.EVENT_AD_BUFFERING_END(), this::onBufferEnd);
        adContext.addEventListener(constants.EVENT_SLOT_STARTED(), this::onSlotStarted);
        adContext.addEventListener(constants.EVENT_SLOT_ENDED(), this::onSlotEnded);
        adContext.addEventListener(constants.EVENT_AD_IMPRESSION(), this::onAdImpression);
        adContext.addEventListener(constants.EVENT_AD_IMPRESSION_END(), this::onAdImpressionEnd);
        adContext.addEventListener(constants.EVENT_AD_PAUSE(), this::onAdPause);
        adContext.addEventListener(constants.EVENT_REQUEST_CONTENT_VIDEO_PAUSE(), this::onRequestVideoPause);
        adContext.addEventListener(constants.EVENT_REQUEST_CONTENT_VIDEO_RESUME(), this::onRequestVideoResume);
        adContext.addEventListener(constants.EVENT_AD_CLICK(), this::onAdClick);
        adContext.addEventListener(constants.EVENT_AD_RESUME(), this::onAdResume);

        // Priority is a preroll when autoplay is on and one exists, then for live media the first
        // midroll, and otherwise the main video.
        if (config.isAutoPlay() && preRollSlots != null && !preRollSlots.isEmpty()) {
            playPrerollAsync();
            return;
        }

        // The caller passes isLive as isLocalCampaign, so queued midrolls start at once only for
        // live media.
        if (isLocalCampaign) {
            if (midRollSlots != null && midRollSlots.size() > 0) {
                checkCustomRenderer();
                // The slot is played from the main looper because the SDK callback may arrive off
                // the UI thread.
                Handler handler = new Handler(config.getActivity().getMainLooper());
                handler.post(this::playNextMidroll);
                return;
            }
        }

        playMainVideo();
    }

    private void notifySkipEnded() {
        if (listener != null) {
            listener.onSkipEnded();
        }
    }

    private void playNextMidroll() {
        // Takes the head of the midroll list so the slot is removed before it plays and is not
        // started twice.
        if (!midRollSlots.isEmpty()) {
            currentSlot = midRollSlots.get(0);
            midRollSlots.remove(0);
            currentSlot.play();
        }
    }

    private void playPrerollAsync() {
        // Registers the renderer helper before posting so that buildRendererInfo reports the right
        // renderer for the preroll events.
        checkCustomRenderer();
        Handler handler = new Handler(config.getActivity().getMainLooper());
        handler.post(this::playPreroll);
    }

    private void setOverlayVisible(boolean showVideo) {
        if (config.getContainer() != null) {
            View videoView = config.getVideoView();
            if (videoView != null) {
                // INVISIBLE rather than GONE keeps the video view's layout space while an ad
                // covers it.
                videoView.setVisibility(showVideo ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    private void playPreroll() {
        if (preRollSlots != null && !preRollSlots.isEmpty()) {
            ISlot preRollSlot = preRollSlots.remove(0);
            preRollSlot.play();
        }
    }

    private void playNextPostOrMid() {
        checkCustomRenderer();
        // Plays only the next postroll, and only when isKeepScreenOn enabled postrolls; no midroll
        // is taken here.
        if (config.isKeepScreenOn()) {
            if (postRollSlots != null && !postRollSlots.isEmpty()) {
                ISlot slot = postRollSlots.remove(0);
                slot.play();
            }
        }
    }


    private void playMainVideo() {
        // Clears the ad flag before handing control back, so later impression overlays are not
        // drawn.
        adPlaying = false;
        if (config.getAdListener() != null) {
            config.getAdListener().onPlayMainVideo();
        }
    }

    private void setVideoAppState2(IConstants.VideoState videoState) {
        Log.d("FreeWheelPlugin", "setVideoAppState() called with: videoState = [" + videoState + "] lastVideoState: " + this.videoState + " fwContext is null: " + (lastAdContext == null) + " trackingVideoState: " + trackingVideoState);

        // A state is sent only if it differs from the last one and a context exists; STOPPED and
        // COMPLETED pass even after onIdle stopped tracking.
        if (!videoState.equals(this.videoState) && lastAdContext != null &&
                (videoState.equals(IConstants.VideoState.STOPPED) || videoState.equals(IConstants.VideoState.COMPLETED) || trackingVideoState)) {
            Log.d("FreeWheelPlugin", "setVideoAppState set [" + videoState + "]");
            lastAdContext.setVideoState(videoState);
            this.videoState = videoState;
        }
    }

    /**
     * Returns "pre", "post", "mid", "midLIVE" for a live midroll, or "other" when no slot is
     * active or the class is unknown.
     */
    public String getSlotClassLabel() {
        String slotClassLabel = "other";
        if (currentSlot == null) {
            return slotClassLabel;
        }
        switch (currentSlot.getSlotTimePositionClass()) {
            case PREROLL:
                slotClassLabel = "pre";
                break;
            case POSTROLL:
                slotClassLabel = "post";
                break;
            case MIDROLL:
                if (config.getMediaItem().isLive()) {
                    slotClassLabel = "midLIVE";
                } else {
                    slotClassLabel = "mid";
                }
                break;
            default:
                break;
        }
        return slotClassLabel;
    }

    private void onRequestComplete(IEvent event) {
        handleRequestComplete(event, config.getMediaItem().isLive());
    }

    private void handleRequestComplete(IEvent event, boolean isLocalCampaign) {
        // With no constants, the event is ignored and nothing starts.
        if (constants != null) {
            Map eventData;
            if (constants.EVENT_REQUEST_COMPLETE().equals(event.getType())) {
                eventData = event.getData();
                // The success flag is read through toString and Boolean.valueOf, so only a
                // case-insensitive "true" counts as success; any other value plays the main video.
                if (Boolean.valueOf(eventData.get(constants.INFO_KEY_SUCCESS()).toString())) {
                    addListenersAndStart(isLocalCampaign);
                } else {
                    playMainVideo();
                }
            } else {
                playMainVideo();
            }
        }

    }

    private void submitAdRequest(AdRequestConfiguration adRequestConfiguration) {
        if (adContext != null) {
            // The completion listener is added before submitting so that the result event cannot
            // be missed; getMaxAttempts is passed as the second request argument.
            adContext.addEventListener(constants.EVENT_REQUEST_COMPLETE(), this::onRequestComplete);
            adContext.submitRequestWithConfiguration(adRequestConfiguration, config.getMaxAttempts());
        }
    }

    private AdRequestConfiguration createAdRequestConfig() {
        String videoAssetID = config.getSource();
        Log.i("FreeWheelPlugin", "createAdRequestConfig getVideoAssetID " + videoAssetID);
        boolean isLiveStream = config.getMediaItem().isLive();
        float durationSeconds = config.getMediaItem().getDuration();
        boolean isAutoPlay = config.getMediaItem().hasAutoplay();

        // A zero duration is sent as 1 second, and live media adds one more, so a live item with
        // duration 0 requests 2 seconds.
        if (durationSeconds == 0) {
            durationSeconds = 1;
        }

        if (config.getMediaItem().isLive()) {
            durationSeconds++;
        }

        // The player size is the configured maximum width and height scaled by screen density; the
        // unscaled values go out as key-values below.
        final Size videoPlayerSize = new Size(inchToMM(config.getMaxWidth(),config.getActivity()), inchToMM(config.getMaxHeight(), config.getActivity()));

        final AdRequestConfiguration adRequestConfig = new AdRequestConfiguration(config.getName(), config.getKey(), videoPlayerSize);

        String siteSectionString = config.getPath();

        SiteSectionConfiguration siteSection = new SiteSectionConfiguration(siteSectionString, IConstants.IdType.CUSTOM);

        VideoAssetConfiguration videoAsset;
        // Live streams use a variable duration and request that duration explicitly; on-demand
        // uses an exact duration, and media with autoplay is marked attended.
        videoAsset = new VideoAssetConfiguration(videoAssetID, IConstants.IdType.CUSTOM, durationSeconds, isLiveStream ? IConstants.VideoAssetDurationType.VARIABLE : IConstants.VideoAssetDurationType.EXACT, isAutoPlay ? IConstants.VideoAssetAutoPlayType.ATTENDED : IConstants.VideoAssetAutoPlayType.NONE);
        if (isLiveStream) {
            videoAsset.setRequestDuration(durationSeconds);
        }

        adRequestConfig.setAdRequestMode(isLiveStream ? IConstants.RequestMode.LIVE : IConstants.RequestMode.ON_DEMAND);

        adRequestConfig.setSiteSectionConfiguration(siteSection);
        adRequestConfig.setVideoAssetConfiguration(videoAsset);
        // Device id key-values are added before the player size and playback keys, and the config
        // headers are appended last as extra key-values.
        addDeviceIdKeyValues(config, adRequestConfig);
        adRequestConfig.addKeyValueConfiguration(new KeyValueConfiguration("_fw_player_width", String.valueOf(config.getMaxWidth())));
        adRequestConfig.addKeyValueConfiguration(new KeyValueConfiguration("_fw_player_height", String.valueOf(config.getMaxHeight())));
        adRequestConfig.addKeyValueConfiguration(new KeyValueConfiguration("_fw_playback_method", "3"));
         Map<String, String> headers = config.getHeaders();
        if(headers != null ) {
            for ( Map.Entry<String, String> kv : headers.entrySet())
                adRequestConfig.addKeyValueConfiguration(new KeyValueConfiguration(kv.getKey(), kv.getValue()));
        }

        if (isLiveStream) {
            // A live request continues the current subsession when a token exists and no reset was
            // asked for. It then clears subsessionActive and turns off view recording. Otherwise
            // it draws a new token and marks the subsession active.
            if (subsessionToken != -1 && !resetSubsession) {
                // continue subsession
                subsessionActive = false;
                // Uses the constants read by the caller, so this builder must run after
                // adContext.getConstants().
                adRequestConfig.addCapabilityConfiguration(new CapabilityConfiguration(constants.CAPABILITY_RECORD_VIDEO_VIEW(), IConstants.CapabilityStatus.OFF));
            } else {
                // start a subsession
                subsessionToken = generateSubsessionToken();
                resetSubsession = false;
                subsessionActive = true;
            }
            adRequestConfig.setSubsessionToken(subsessionToken);
        }

        // getStateText and retainState are sent as the "paln" and "userconsent" keys;
        // "userconsent" is "true" only when retainState is set.
        adRequestConfig.addKeyValueConfiguration(new KeyValueConfiguration("paln", String.valueOf(config.getStateText())));
        String consentUser = "false";
        if(config.retainState){
            consentUser = "true";
        }
        adRequestConfig.addKeyValueConfiguration(new KeyValueConfiguration("userconsent", consentUser));

        return adRequestConfig;
    }



    private void setOverlayLayout(boolean isAd) {
        if (config.getContainer() != null) {
            View videoView = config.getVideoView();
            if (videoView != null) {

                // Before Android O, the video view is resized (full width and wrap height versus
                // zero); from O on, only its visibility is toggled.
                boolean isLegacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
                if (isLegacy) {
                    videoView.getLayoutParams().width = isAd ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
                    videoView.getLayoutParams().height = isAd ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                } else {
                    setOverlayVisible(isAd);
                }
            }
        }
    }

    private void onAdImpression(IEvent event) {
        // An impression arms the loaded-event gate and rebuilds the overlay before its label is
        // computed.
        adError = true;
        inflateOverlay();
        String customId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
        // The ad id in the event data is cast straight to int.
        int adId = (int) event.getData().get(constants.INFO_KEY_AD_ID());
        Log.i("FreeWheelPlugin", "Ad event impression: " + event.getType() + ", slot customId: " + customId + ", adId: " + adId);

        handleAdImpressionOverlay(event);
        if(config.getAdListener() != null){
            config.getAdListener().onEventAdImpression(buildAdEvent(event));
        }
    }

    private void setCountdownText(String text) {
        if (listener != null) {
            listener.setCountdownText(text);
        }
    }

    private void updateSkipCountdown(String label, long millisUntilFinished) {
        // The cast applies before the division, so 4500 ms shows 4 + 1 = 5 and 0 ms shows 1; the
        // shown seconds are rounded up by one whole step.
        int seconds = (int) millisUntilFinished / 1000 + 1;
        Log.i("FreeWheelPlugin", "seconds " + seconds);
        updateLabel(label);
        setCountdownText(String.valueOf(seconds));
    }

    private void startSkipCountdown(String label) {
        // A fresh countdown is built from skipSeconds for each skippable ad; onTick and onFinish
        // keep the label and countdown text current through the listener.
        skipCountdown = new SkipCountdown(skipSeconds) {

            @Override
            public void onFinish() {
               Log.i("FreeWheelPlugin", "skippable ended onfinish");
                updateSkipCountdown(label, 0);
                // When the countdown finishes, the listener is told the skip is now allowed.
                notifySkipEnded();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                updateSkipCountdown(label, millisUntilFinished);
            }

        };
        skipCountdown.start();
    }



    private void scheduleServerSkip(String label, IEvent event) {
        IAdInstance adInstance;
        try {
            // A missing or non-instance value in the event data leaves adInstance null, and no
            // skip is then scheduled.
            adInstance = (IAdInstance) event.getData().get(constants.INFO_KEY_ADINSTANCE());
        } catch (Exception e) {
            adInstance = null;
        }
        if (isSkippable(adInstance)) {
            String skippable = (String) adInstance.getParameter("skippable");
            try {
                // skipAppears must be a decimal integer string; for example "5" sets skipSeconds
                // to 5 and first shows 5000 / 1000 + 1 = 6.
                int skipAds = Integer.parseInt((String) adInstance.getParameter("skipAppears"));
                if (currentSlot != null && "true".equalsIgnoreCase(skippable)) {
                        skipSeconds = skipAds;
                        updateSkipCountdown(label, skipSeconds * 1000);
                        Log.i("FreeWheelPlugin", "seconds " + skipSeconds);
                        // Any running countdown is cancelled before the new one starts, so only
                        // one countdown ticks at a time.
                        if (skipCountdown != null) {
                            skipCountdown.cancel();
                        }
                        startSkipCountdown(label);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.e("FreeWheelPlugin", "server campaign skipAds bad format for skipAppears");
            }
        }
    }

    private boolean isSkippable(IAdInstance adInstance){

        // An ad is skippable only when both the skippable and skipAppears parameters are present;
        // the value of skippable is checked later.
        return adInstance != null && adInstance.getParameter("skippable") != null && adInstance.getParameter("skipAppears") != null;
    }

    private String appendRemainingText(String label, int i, int total) {
        // TV devices use an alternate counter string; both strings are formatted with the position
        // and the total.
        if(deviceUtil.isDeviceTV(config.getContainer().getContext())){
            return label += config.getActivity().getResources().getString(R.string.ad_counter_alternate, i, total);
        }
        return  label += config.getActivity().getResources().getString(R.string.ad_counter, i, total);
    }

    private void onAdImpressionEnd(IEvent event) {
        String customId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
        int adId = (int) event.getData().get(constants.INFO_KEY_AD_ID());
        Log.i("FreeWheelPlugin", "Ad event impression end: " + event.getType() + ", slot customId: " + customId + ", adId: " + adId);
        // Advances the pod index so that the next impression in the same slot shows the next
        // number.
        adPodPosition++;
        // The overlay is hidden on the main looper because this callback may arrive on another
        // thread.
        new Handler(config.getActivity().getMainLooper()).post(this::hideCountdownView);

        if (skipCountdown != null) {
            skipCountdown.cancel();
        }

        if (listener != null) {
            listener.onAdEnded();
        }
        if(config.getAdListener() != null){
            config.getAdListener().onEventAdImpressionEnd(buildAdEvent(event));
        }
    }

    private void onAdResume(IEvent event) {
        String customId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
        Log.e("FreeWheelPlugin", "Ad resume " + event.getType() + ", slot customId: " + customId);
        // Marks the ad as playing again and lets the paused countdown continue.
        adPlaying = true;
        updateOverlayPause(false);
        if(config.getAdListener() != null){
            config.getAdListener().onEventAdResume(buildAdEvent(event));
        }
    }

    private void updateOverlayPause(boolean isPause) {
        // Pauses or resumes the skip countdown in step with the ad or the host; it does nothing
        // when no countdown exists.
        if (skipCountdown != null) {
            if (isPause) {
                skipCountdown.pause();

            } else {
                skipCountdown.resume();
            }
        }
    }

    private void onAdPause(IEvent event) {
        String customId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
        int adId = (int) event.getData().get(constants.INFO_KEY_AD_ID());
        Log.i("FreeWheelPlugin", "Ad event pause: " + event.getType() + ", slot customId: " + customId + ", adId: " + adId);

        // Stops overlay updates and freezes the countdown while the ad is paused.
        adPlaying = false;
        updateOverlayPause(true);
        if(config.getAdListener() != null){
            config.getAdListener().onEventAdPause(buildAdEvent(event));
        }
    }

    private void hideOverlay() {
        if (overlayView != null) {
            if (overlayView.getVisibility() == View.VISIBLE) {
                overlayView.setVisibility(View.GONE);
            }
        }
    }

    private void onSlotEnded(IEvent event) {
        String customId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
        Log.i("FreeWheelPlugin", "Ad event slot ended: " + event.getType() + ", slot customId: " + customId);
        // Ignores end events whose custom id is not a slot of the current context.
        if (adContext.getSlotByCustomId(customId) == null) {
            return;
        }

        // Content is marked playing before the UI is restored; the order of the calls below keeps
        // the video view hidden until setOverlayVisible(true) runs last.
        setVideoAppState2(IConstants.VideoState.PLAYING);
        endFriendlyHelperSession();
        hideOverlay();
        setOverlayLayout(true);

        if(config.getAdListener() != null){
            config.getAdListener().onEventSlotEnded(buildAdEvent(event));
        }
        setOverlayVisible(true);
        // Clearing the slot lets onAttach restore content and onViewResumed skip its state change.
        currentSlot = null;
    }

    private void endFriendlyHelperSession() {
        if (friendlyHelper != null) {
            friendlyHelper.unregister();
        }
    }

    private void onAdStart(IEvent event) {
        Log.i("FreeWheelPlugin", "eventAdStart: " + event.getType() + " | " + event.getData().toString());
        if (config.getAdListener() != null) {
            config.getAdListener().onEventAdStart(buildAdEvent(event));
        }
    }

    private void onSlotStarted(IEvent event) {
        // A slot start marks the ad as playing, arms the loaded-event gate and resets the pod
        // counter to the first ad.
        adPlaying = true;
        adError = true;
        String customId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
        Log.i("FreeWheelPlugin", "Ad event slot started: " + event.getType() + ", slot customId: " + customId);
        ISlot slot = adContext.getSlotByCustomId(customId);
        currentSlot = slot;
        adPodPosition = 1;
        // Prerolls leave the video state untouched, and other slots report the content as paused.
        if (!IConstants.TimePositionClass.PREROLL.equals(slot.getSlotTimePositionClass())) {
            setVideoAppState2(IConstants.VideoState.PAUSED);
        }
        // Passing false shrinks or hides the video view while the ad slot runs.
        setOverlayLayout(false);

        if(config.getAdListener() != null){
            config.getAdListener().onEventSlotStarted(buildAdEvent(event));
        }
        setOverlayVisible(false);
    }

    private void onAdLoaded(IEvent event) {
        // Drops loaded events unless a preceding error, reseller, impression or slot-start event
        // raised the flag, so repeated loads are forwarded at most once per raise.
        if(!adError){
            return;
        }
        adError = false;
        Log.i("FreeWheelPlugin", "eventAdloaded: " + event.getType() + " | " + event.getData().toString());
        if(config.getAdListener() != null){
            config.getAdListener().onEventAdLoaded(buildAdEvent(event));
        }
    }

    private void onBufferStart(IEvent event) {
        Log.i("FreeWheelPlugin", "eventAdBufferStart: " + event.getType() + " | " + event.getData().toString());
        if(config.getAdListener() != null){
            config.getAdListener().onEventAdBufferStart(buildAdEvent(event));
        }
    }

    private void onResellerError(IEvent event) {
        adError = true;
        Log.e("FreeWheelPlugin", "eventAdResellerError: " + event.getType() + " | " + event.getData().toString());
        if(config.getAdListener() != null){
            config.getAdListener().onEventAdResellerError(buildAdEvent(event));
        }
    }

    private void onRequestVideoResume(IEvent event) {
        String customId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
        Log.i("FreeWheelPlugin", "Ad event request video resume: " + event.getType() + ", slot customId: " + customId);
        // The SDK has asked for content to resume, so the overlay stops treating an ad as playing.
        adPlaying = false;
        if(config.getAdListener() != null){
            config.getAdListener().onEventRequestContentVideoResume(buildAdEvent(event));
        }
    }

    private void onRequestVideoPause(IEvent event) {
        String customId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
        Log.i("FreeWheelPlugin", "Ad event request video pause: " + event.getType() + ", slot customId: " + customId);
        if(config.getAdListener() != null){
            config.getAdListener().onEventRequestContentVideoPause(buildAdEvent(event));
        }
    }

    private void onContentComplete() {
        // Content is finished, so no position is kept for a later resume, and the midroll timer is
        // stopped before any postroll starts.
        lastPlaybackPosition = 0L;
        if (midrollTimer != null) {
            midrollTimer.cancel();
            midrollTimer = null;
        }
        playNextPostOrMid();
    }

    @Override
    public void onSurfaceReady(EMVideoView player) {
        adPlaying = false;
        // Marks the video as paused; this also blocks the seek-back in onAttach.
        wasPaused = true;
        setVideoAppState2(IConstants.VideoState.PAUSED);
    }

    @Override
    public void onSurfaceChanged(EMVideoView player) {
        // Content completion is posted to the main looper, while COMPLETED is reported at once,
        // before the postroll starts.
        new Handler(config.getActivity().getMainLooper()).post(this::onContentComplete);
        setVideoAppState2(IConstants.VideoState.COMPLETED);
    }

    public void onSurfaceDestroyed(EMVideoView player) {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        if (player != null) {
            // The player's ad flag and the local ad state are cleared together when the surface
            // goes away.
            adPlaying = false;
            player.videoplazaActive = false;
        }
        if (currentSlot != null) {
            currentSlot = null;
        }
    }

    @Override
    public void onIdle(EMVideoView player) {
        // After this, setVideoAppState2 forwards only STOPPED and COMPLETED until a new context is
        // built.
        trackingVideoState = false;
        if (adContext != null) {
            adContext.setActivityState(IConstants.ActivityState.STOPPED);
        }
    }

    @Override
    public void onSeekStarted(EMVideoView player) {
        setVideoAppState2(IConstants.VideoState.PLAYING);
        player.videoplazaActive = false;
        showTimeLabels(player);
    }

    @Override
    public void onViewResumed(EMVideoView player) {
        // The STARTED activity state is sent only while an ad slot is active.
        if (currentSlot == null)
            return;

        if (adContext != null) {
            adContext.setActivityState(IConstants.ActivityState.STARTED);
        }
    }

    private void showTimeLabels(EMVideoView player) {
        if (player.getVideoControls() != null) {

            // Forces the current and end time labels visible if an ad hid them.
            if (player.getVideoControls().getCurrentTime() != null)
                if (player.getVideoControls().getCurrentTime().getVisibility() != View.VISIBLE) {
                    player.getVideoControls().getCurrentTime().setVisibility(View.VISIBLE);
                }

            if (player.getVideoControls().getEndTime() != null)
                if (player.getVideoControls().getEndTime().getVisibility() != View.VISIBLE) {
                    player.getVideoControls().getEndTime().setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    public void onCompletion(EMVideoView player) {
        // Recomputes whether a mid-roll is still pending before the time labels come back.
        updateMidrollState(player);
        showTimeLabels(player);
    }

    @Override
    public void onVolumeChanged(EMVideoView player) {
        IAdContext adContext = this.adContext;
        if (adContext != null) {
            // A volume change is reported as a RESTARTED activity state.
            adContext.setActivityState(IConstants.ActivityState.RESTARTED);
        }

    }

    public void skipCurrentAd() {
        if (currentSlot != null) {
            // Does nothing when no slot is active.
            currentSlot.skipCurrentAd();
        }
    }

    @Override
    public void onSeekCompleted(EMVideoView player) {
        player.adClicked = false;
        adPlaying = false;
    }

    @Override
    public void onDestroy() {
        Log.d("FreeWheelPlugin", "onDestroy");
        // STOPPED is reported before any context is disposed, so the state reaches a live context.
        setVideoAppState2(IConstants.VideoState.STOPPED);
        if (adContext != null) {
            adContext.dispose();
        }

        // The last context is disposed separately only when it is a different object, which avoids
        // disposing the same context twice.
        if (lastAdContext != null && lastAdContext != adContext) {
            lastAdContext.dispose();
        }

        adContext = null;
        lastAdContext = null;
        if (skipCountdown != null) {
            // The countdown is cancelled so it cannot update the UI after teardown.
            skipCountdown.cancel();
        }
    }

    public IAdContext getAdContext() {
        return adContext;
    }

    /**
     * A context that is also lastAdContext is left undisposed, and a new context is made. In
     * every case the next live request is made to open a new subsession.
     */
    public void resetAdContext() {
        if (adContext == null) {
            // The new context gets no listeners, activity or constants here; startSimpleRequest
            // wires them before submitting.
            adContext = adManager.newContext();
        } else {
            if (adContext != lastAdContext) {
                adContext.dispose();
            }
            adContext = adManager.newContext();
        }
        resetSubsession = true;
    }


    private void registerObstruction() {
        if (friendlyHelper != null && friendlyObstructionConfig != null) {
            friendlyHelper.addFriendlyObstruction(friendlyObstructionConfig);
        }
    }

    private void unregisterObstruction() {
        if (friendlyHelper != null && friendlyObstructionConfig != null) {
            friendlyHelper.removeFriendlyObstruction(friendlyObstructionConfig);
        }
    }

    private void inflateOverlay() {
        if (overlayView != null) {
            // Unregisters the old overlay's obstruction from both the context and the helper
            // before removing it, so one overlay and one registration remain.
            if (adContext != null && friendlyObstructionConfig != null) {
                adContext.removeFriendlyObstruction(friendlyObstructionConfig);
                unregisterObstruction();
            }

            config.getContainer().removeView(overlayView);
            overlayView.invalidate();
            overlayView = null;
        }

        // TV devices inflate the alternate counter layout.
        if(deviceUtil.isDeviceTV(config.getContainer().getContext())){
            overlayView = LayoutInflater.from(config.getContainer().getContext()).inflate(R.layout.ad_counter_overlay_alternate, null, false);
        }else{
            overlayView = LayoutInflater.from(config.getContainer().getContext()).inflate(R.layout.ad_counter_overlay, null, false);
        }

        if (adContext != null && overlayView != null) {
            // Add a friendly obstruction

            friendlyObstructionConfig = new FWOMSDKFriendlyObstructionConfiguration(overlayView, IConstants.FWFriendlyObstructionPurpose.OTHER, "AdCounter");
            // The new overlay is declared as a friendly obstruction to both the context and the
            // helper.
            adContext.addFriendlyObstruction(friendlyObstructionConfig);
            registerObstruction();
        }

        config.getContainer().addView(overlayView);
        // countdownText points at the counter view of the overlay just added.
        countdownText = overlayView.findViewById(R.id.ad_counter_text);
    }

    private void hideCountdownView() {
        // Assumes an overlay was inflated by an earlier impression.
        overlayView.setVisibility(View.GONE);
    }

    private void registerOmsdkExtension() {
       if(adContext != null){
            try {
                // Loads the measurement extension through ExtensionManager; a reflection or cast
                // failure falls back to the context's own loadExtension.
                ExtensionManager.loadExtension("tv.freewheel.extension.openmeasurement.OpenMeasurementExtension", (AdContext) adContext);
            } catch (IllegalAccessException | InstantiationException | ClassNotFoundException | ClassCastException  e) {
               adContext.loadExtension("tv.freewheel.extension.openmeasurement.OpenMeasurementExtension");
            }

            // An overlay from an earlier context is registered as an obstruction with this new
            // context.
            if (overlayView != null) {
                friendlyObstructionConfig = new FWOMSDKFriendlyObstructionConfiguration(
                        overlayView, IConstants.FWFriendlyObstructionPurpose.OTHER, "AdCounter");
                adContext.addFriendlyObstruction(friendlyObstructionConfig);
            }
        }
    }

    private void addDeviceIdKeyValues(VideoPlayerConfig config , AdRequestConfiguration adRequestConfiguration) {
        String googleAdvertisingIdAdobe = config.getTag();
        String marketingCloudIdAdobe = config.userAgent;
        // _fw_vcid2 is always sent, taken from config.userAgent.
        adRequestConfiguration.addKeyValueConfiguration(new KeyValueConfiguration("_fw_vcid2", marketingCloudIdAdobe));
        Log.i("FreeWheelPlugin", "_fw_vcid2 assigned marketingCloudIdAdobe is " + marketingCloudIdAdobe);
        // Only the first non-empty value among getTag, getTitle, getDescription and getLabel
        // becomes _fw_did, prefixed with its kind; when all are empty, an error is logged and no
        // _fw_did is sent.
        if (googleAdvertisingIdAdobe != null && !googleAdvertisingIdAdobe.isEmpty()) {
            Log.i("FreeWheelPlugin", "_fw_vcid2 replaced advertisingId is " + googleAdvertisingIdAdobe);
            adRequestConfiguration.addKeyValueConfiguration(new KeyValueConfiguration("_fw_did", "google_advertising_id:" + googleAdvertisingIdAdobe));
            // _fw_is_lat is "1" only when the tag equals the fixed value compared here, and "0"
            // otherwise.
            String googleAdvertisingIdAdobeIsLat = googleAdvertisingIdAdobe.equals("00000000-0000-0000-0000-000000000000") ? "1" : "0";
            adRequestConfiguration.addKeyValueConfiguration(new KeyValueConfiguration("_fw_is_lat", googleAdvertisingIdAdobeIsLat));
        } else {
            String amazonAdvertisingIdAdobe = config.getTitle();
            if (amazonAdvertisingIdAdobe != null && !amazonAdvertisingIdAdobe.isEmpty()) {
                adRequestConfiguration.addKeyValueConfiguration(new KeyValueConfiguration("_fw_did", "amazon_advertising_id:" + amazonAdvertisingIdAdobe));
            } else {
                String oaid = config.getDescription();
                if (oaid != null && !oaid.isEmpty()) {
                    adRequestConfiguration.addKeyValueConfiguration(new KeyValueConfiguration("_fw_did", "oaid:" + oaid));
                } else {
                    String androidId = config.getLabel();
                    if (androidId != null && !androidId.isEmpty()) {
                        adRequestConfiguration.addKeyValueConfiguration(new KeyValueConfiguration("_fw_did", "android_id:" + androidId));
                    } else {
                        Exception e = new Exception("Freewheel Config Google Advertising Id, Amazon Advertising Id, Huawei Advertising Id and UUID is empty");
                        Log.e("FreeWheelPlugin", e.getMessage(), e);
                    }
                }
            }
        }
    }


    public void startSimpleRequest(){
        // Needs a non-null adContext, for example one made by resetAdContext. It adds the same
        // first listeners as initFreeWheelContext but no slot configurations, and it always turns
        // exclusivity reset ON.
        registerOmsdkExtension();
        adContext.setActivity(config.getActivity());
        adContext.registerVideoDisplayBase(config.getContainer());
        constants = adContext.getConstants();
        adContext.addEventListener(constants.EVENT_ERROR(), this::onAdError);
        adContext.addEventListener(constants.EVENT_RESELLER_NO_AD(), this::onResellerError);
        adContext.addEventListener(constants.EVENT_AD_BUFFERING_START(), this::onBufferStart);
        adContext.addEventListener(constants.EVENT_AD_STARTED(), this::onAdStart);
        adContext.addEventListener(constants.EVENT_AD_LOADED(), this::onAdLoaded);

        AdRequestConfiguration adRequestConfiguration = createAdRequestConfig();
        adRequestConfiguration.addCapabilityConfiguration(new CapabilityConfiguration(constants.CAPABILITY_RESET_EXCLUSIVITY(), IConstants.CapabilityStatus.ON));

        submitAdRequest(adRequestConfiguration);
    }

    private ArrayList<Long> generateCuePoints(Float duration, int position, int gap) {
        ArrayList<Long> cuePoints = new ArrayList<>();
        int p = 0;
        // p is how many whole start-delay steps fit in the duration; a non-positive delay or
        // duration gives no cue points.
        if (position > 0 && duration > 0) {
            p = duration.intValue() / position;
        }
        for (int i = 1; i <= p; i++) {
            // Steps that fall within gap seconds of the end are rejected; for example, duration
            // 600, position 120 and gap 60 give 120000, 240000, 360000 and 480000 ms, while 600 is
            // rejected.
            if ((i * position) < duration - gap) {
                if ((i * position) > 0) {
                    cuePoints.add((long) i * position * 1000);
                }
                Log.i("FreeWheelPlugin", "generatedCuePoints[" + (i - 1) + "]" + cuePoints.get(i - 1));
            } else {
                Log.i("FreeWheelPlugin", "generatedCuePoints not valid = " + i * position);
            }
        }

        return cuePoints;
    }

    public int generateSubsessionToken() {
        Random rand = new Random();
        // Gives a token between 1000 and 9999 inclusive.
        return rand.nextInt(9000) + 1000;
    }


    // First impression callback URL that points at the metrics host
    private String findMetricsUrl(IAdInstance adInstance) {
        // Scans the impression callback URLs in the order the SDK returns them.
        List urlList = adInstance.getEventCallbackURLs(constants.EVENT_AD_IMPRESSION(), constants.EVENT_TYPE_IMPRESSION());
        for (int i = 0; i < urlList.size(); i++) {
            if (((String) urlList.get(i)).contains("https://www.metrics.example/")) {
                return (String) urlList.get(i);
            }
        }
        return null;
    }

    private void onAdClick(IEvent event) {
        String customId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
        Log.e("FreeWheelPlugin", "Ad clicked: " + event.getType() + ", slot customId: " + customId);
        // A click ends the ad-playing state used by the overlay.
        if (adPlaying) {
            adPlaying = false;
        }
        if(config.getAdListener() != null){
            config.getAdListener().onEventAdClick(buildAdEvent(event));
        }
    }

    private PTAdEvent.AdTracking buildRendererInfo() {
        // The impression and click fields carry the renderer class name and a renderer version
        // string, chosen by the last checkCustomRenderer result, rather than URLs.
        return (new PTAdEvent.AdTracking.TrackingBuilder()).setImpressionUrl(this.usingCustomRenderer ? CustomPlayerRenderer.class.getSimpleName() : VideoRenderer.class.getSimpleName()).setClickUrl(this.usingCustomRenderer ? "1.0.1" : "1.4.7").build();
    }

    private Long lastMidrollCuePoint(long contentDuration) {
        Long lastCuePoint = 0L;
        // With no cue points, 0 is returned, which means no midroll is pending.
        if (cuePoints != null && cuePoints.size() > 0) {
            // check gap
            final double GAP_SECONDS = 60;
            long gapSeconds = Math.abs(cuePoints.get(cuePoints.size() - 1) - (contentDuration / 1000));
            Log.i("FreeWheelPlugin", "GAP_SECONDS " + gapSeconds);
            // The last cue is used unless it lies within 60000 ms of the content end, in which
            // case the one before it is used; for example, cues 300000 and 600000 with duration
            // 630000 give 300000.
            if (Math.abs(cuePoints.get(cuePoints.size() - 1) - contentDuration) > GAP_SECONDS * 1000) {

                lastCuePoint = cuePoints.get(cuePoints.size() - 1);
            } else if (cuePoints.size() > 1) {
                lastCuePoint = cuePoints.get(cuePoints.size() - 2);
            }
        }
        return lastCuePoint;
    }

    private void updateMidrollState(EMVideoView player) {
        // set video midroll pending
        Long midrollPosition = lastMidrollCuePoint(player.getDuration());
        Log.i("FreeWheelPlugin", "lastMidrollCuePoint " + midrollPosition);
        // A midroll is pending only when playback has not passed the chosen cue, its whole-second
        // marker is unplayed, and the cue is above 0.
        if (player.getCurrentPosition() <= midrollPosition && !wasMidrollPlayed((int) (midrollPosition / 1000))) {
            player.videoplazaMidroll = midrollPosition > 0;
        } else {
            player.videoplazaMidroll = false;
        }
        Log.i("FreeWheelPlugin", "videoplazaMidroll pending " + player.videoplazaMidroll);
    }

    private void markMidrollPlayed(Double slotTime) {
        // Only positive slot times are recorded, as the bit at the whole second; for example 300.0
        // s sets bit 300, which matches a 300000 ms cue.
        if (slotTime > 0) {
            playedMidrolls.set(slotTime.intValue());
        }
    }

    private boolean wasMidrollPlayed(int marker) {
        boolean played = playedMidrolls.get(marker);
        if (played) {
            Log.i("FreeWheelPlugin", "midroll " + marker + " is played)");
        } else {
            Log.i("FreeWheelPlugin", "midroll " + marker + " is not played)");
        }
        return played;
    }

    @Override
    public void onPlaybackProgress(EMVideoView player, int position) {
        // Progress positions are in milliseconds and slot times in seconds, hence the factor of
        // 1000.
        if (config.isShowControls() && midRollSlots != null && !midRollSlots.isEmpty()) {
            int i = 0;
            // find a midroll slot within 300 ms of the playback position
            while (i < midRollSlots.size() && !(Math.abs(position - midRollSlots.get(i).getTimePosition() * 1000) <= 300)) {
                i++;
            }
            // No slot within 300 ms of the position means no midroll at this tick; for example, a
            // slot at 120 s triggers at 119800 ms.
            if (i == midRollSlots.size()) {
                return;
            }
            if (i < midRollSlots.size()) {
                try {
                    // The slot is removed before posting, so later progress ticks inside the same
                    // 300 ms window do not start it again.
                    ISlot mr = midRollSlots.remove(i);
                    checkCustomRenderer();
                    Handler handler = new Handler(config.getActivity().getMainLooper());
                    handler.post(() -> playMidrollSlot(mr));

                } catch (Exception e) {
                    Logger2.Companion.logException(e);
                }

            }
        }
    }

    private void playMidrollSlot(ISlot slot) {
        // The slot is recorded as played before it starts, so updateMidrollState stops flagging
        // it.
        markMidrollPlayed(slot.getTimePosition());
        slot.play();
    }

    private void checkCustomRenderer() {
        if (friendlyHelper != null && adContext != null && config != null && config.getContainer() != null) {
            // usingCustomRenderer follows the helper's register result; missing parts leave it
            // false.
            usingCustomRenderer = friendlyHelper.register(adContext, config.getContainer());
        } else {
            usingCustomRenderer = false;
        }
    }

    private PTAdEvent buildAdEvent(IEvent event) {
        String customId = (String) event.getData().get(constants.INFO_KEY_SLOT_CUSTOM_ID());
        ISlot slot = adContext.getSlotByCustomId(customId);
        String slotClassLabel = getSlotClassLabel();
        // The slot comes from the event's custom id, while the class label comes from currentSlot.
        List<IAdInstance> adInstances = slot != null ? slot.getAdInstances() : null;
        String duration = timePositionLabel(slotClassLabel, slot);
        int adPosition = 0;
        int numberOfAds = 0;
        int adId = 0;
        int creativeId = 0;
        int adDuration = 0;
        String clickUrl = "";
        String dealId = null;
        String reseller = null;
        PTAdEvent.AdMetadata metadata = null;
        int bitrate = 0;
        PTAdEvent.AdState adPodInfo = null;

        if (adInstances != null) {
            // numberOfAds is the size of the slot's pod; when the slot cannot be found, all pod
            // fields stay 0.
            numberOfAds = adInstances.size();

            IAdInstance adInstance = null;
            try {
                adInstance = (IAdInstance) event.getData().get(constants.INFO_KEY_ADINSTANCE());
                int adInstancePosition = adInstances.indexOf(adInstance);
                adPosition = adInstancePosition + 1;
                // an instance not found in the slot counts as the first one
                if (adPosition == 0) {
                    adPosition = 1;
                }

            } catch (Exception e) {
                // A failed lookup or cast reports position 0.
                adPosition = 0;
            }
            if (adInstance != null) {
                String metricsUrl = findMetricsUrl(adInstance);
                if (metricsUrl != null) {
                    metadata = PTAdEvent.parseAdMetadata(metricsUrl);
                }

                // The duration is cast to int before multiplying, so 15.7 s gives 15000 ms.
                adDuration = (int) adInstance.getDuration() * 1000;
                // Creative, deal, reseller, rendition and pod details are read only for concrete
                // AdInstance objects; creativeId is -1 when the instance has no creative.
                if (adInstance instanceof AdInstance) {
                    AdInstance adInstanceObj = ((AdInstance) adInstance);
                    adPodInfo = buildAdPodInfo(adInstanceObj);
                    Creative creative = adInstanceObj.creative;
                    if (creative != null) {
                        creativeId = creative.creativeId;
                    } else {
                        creativeId = -1;
                    }
                    adId = adInstance.getAdId();
                    dealId = adInstance.getDealId();
                    // The sales channel parameter is read as the reseller only when the ad has no
                    // deal id.
                    if (dealId == null || dealId.isEmpty()) {
                        reseller = (String) adInstance.getParameter("creativesaleschannel");
                        Log.i("FreeWheelPlugin", "providerAdReseller " + reseller);
                    }
                    CreativeRendition creativeRendition = (CreativeRendition) adInstance.getActiveCreativeRendition();
                    // The click URL and bitrate come from the active rendition's primary asset,
                    // when one exists.
                    if (creativeRendition != null && creativeRendition.getPrimaryCreativRenditionAsset() != null) {
                        clickUrl = creativeRendition.getPrimaryCreativRenditionAsset().getURL();
                        bitrate = (int) creativeRendition.getBitRate();
                    }
                }

            }
        }

        PTAdEvent.AdTracking adTracking = buildRendererInfo();
        String eventType = event.getType();
        String msg = "";
        HashMap eventMap = event.getData();

        // When present, the error code replaces the event type, and the module and info are
        // appended; for example, code A, module B and info C give "type: A code: B msg: C".
        if (eventMap.get(constants.INFO_KEY_ERROR_CODE()) != null) {
            msg = "type: " + eventMap.get(constants.INFO_KEY_ERROR_CODE()).toString();
            eventType = msg;
        }
        if (eventMap.get("errorModule") != null) {
            msg = " code: " + eventMap.get("errorModule").toString();
            eventType = eventType + msg;
        }
        if (eventMap.get(constants.INFO_KEY_ERROR_INFO()) != null) {
            msg = " msg: " + eventMap.get(constants.INFO_KEY_ERROR_INFO()).toString();
            eventType = eventType + msg;
        }

        // Builds one pipe-separated debug line; an empty deal id or click URL is logged as "null".
        String eventLabel = slotClassLabel + " | " + creativeId + " | " + adPosition + " | " + numberOfAds + " | " + adId + " | " + (!TextUtils.isEmpty(dealId) ? dealId : "null") + " | " + (!TextUtils.isEmpty(clickUrl) ? clickUrl : "null") + " | " + eventType;
        Log.d("FreeWheelPluginEvent", eventLabel);

        return new PTAdEvent(slotClassLabel, numberOfAds, adPosition, adDuration, (long) creativeId, adId, eventType, clickUrl, bitrate, dealId, reseller, duration, metadata, adPodInfo, adTracking);
    }

    private PTAdEvent.AdState buildAdPodInfo(AdInstance selectedInstance) {
        // LinkedTreeMap keeps the insertion order, so the first instance for each key is kept in
        // chain order.
        Map adInstances = new LinkedTreeMap();

        for (AdInstance adInstance : selectedInstance.adChain.adInstances) {
            // Ads are keyed by ad id, first creative id, deal id and replica id, so replicas of
            // the same ad count only once.
            String key = adInstance.ad.adId + " " + adInstance.ad.creatives.get(0).creativeId + " " + adInstance.getDealId() + " " + adInstance.replicaId;
            if (!adInstances.containsKey(key)) {
                adInstances.put(key, adInstance);
            }
        }
        List uniqueInstances = new ArrayList<>(adInstances.values());

        for (int i = 0; i < uniqueInstances.size(); i++) {
            AdInstance adInstance = (AdInstance) uniqueInstances.get(i);
            Ad ad = adInstance.ad;
            // Returns the index, among unique instances, of the first one matching the selected ad
            // on all four key parts; it returns 0 when none matches.
            if (ad.adId == selectedInstance.ad.adId && ad.creatives.get(0).creativeId == selectedInstance.ad.creatives.get(0).creativeId
                    && (adInstance.getDealId() == null ? selectedInstance.getDealId() == null : adInstance.getDealId().equalsIgnoreCase(selectedInstance.getDealId()))
                    && adInstance.replicaId.equalsIgnoreCase(selectedInstance.replicaId)) {
                return new PTAdEvent.AdState(i);
            }
        }

        return new PTAdEvent.AdState(0);
    }

    private String timePositionLabel(String timePositionLabel, ISlot slot) {
        String result = null;
        // An on-demand midroll reports its slot time in whole minutes, rounded; for example, 330 s
        // gives 6.
        if (slot != null && timePositionLabel.equals("mid")) {
            return String.valueOf((int) Math.round(slot.getTimePosition() / 60));
        } else if (slot != null && (timePositionLabel.equals("midLIVE") || timePositionLabel.equals("pre"))) {
            // Live midrolls and prerolls report "N/A"; postrolls, "other" or a missing slot give
            // null.
            result = "N/A";
        }
        return result;
    }

    /**
     * Callbacks through which the overlay label, the countdown text and the skip and ad-end
     * signals reach the hosting UI.
     */
    public interface PluginListener {
        void setAdLabel(String text);
        void onAdEnded();
        void onSkipEnded();
        void setCountdownText(String text);
    }

    public void setListener(PluginListener listener) {
        // Any listener methods are called only while a listener is set; a null listener silences
        // them.
        this.listener = listener;
    }
}
