// Stand-in for FreeWheel's AdContext (not served by any registry): one ad request. No ad server is
// reached and no ad is ever served: a submitted request completes, on the main thread, as a
// success that carries each slot asked for with no ads in it; a slot played starts and ends at
// once, as an empty slot does, so the caller goes on to its content. It keeps each request it
// gets (the video asset and the slots' ids), as the ad server would see them.
package tv.freewheel.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.ad.request.config.TemporalSlotConfiguration;
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration;
import tv.freewheel.renderers.temporal.CustomPlayer;

/**
 * Records each submitted request in a process-wide list, then answers it on the main thread with
 * success and one empty slot per configured slot. A later submit replaces the slots, and dispose
 * stops any posts still pending from dispatching. Unlike the SDK, it sends nothing over the
 * network.
 */
public class AdContext implements IAdContext {

    private static final IConstants CONSTANTS = new Constants();
    private static final List<String> REQUESTS = new ArrayList<>();

    private final Map<String, List<IEvent.Listener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Slot> slots = new ArrayList<>();
    private boolean disposed;

    AdContext() {
    }

    /** The renderers the ad server configured; none without one. */
    public List<AdRenderer> getAdRenderers() {
        // Always empty, since no ad server configures renderers here.
        return Collections.emptyList();
    }

    @Override
    public IConstants getConstants() {
        return CONSTANTS;
    }

    /**
     * The lifecycle, display, parameter, obstruction, extension and custom-player calls from here
     * on have empty bodies, so nothing they pass changes what this stub dispatches.
     */
    @Override
    public void setActivity(Activity activity) {
    }

    @Override
    public void registerVideoDisplayBase(ViewGroup base) {
    }

    @Override
    public void addEventListener(String eventType, IEvent.Listener listener) {
        List<IEvent.Listener> forType = listeners.get(eventType);
        if (forType == null) {
            forType = new ArrayList<>();
            listeners.put(eventType, forType);
        }
        forType.add(listener);
    }

    /** The requests submitted so far, oldest first: the video asset and the slots ("e-1, slots pre"). */
    public static synchronized List<String> requests() {
        return new ArrayList<>(REQUESTS);
    }

    @Override
    public void submitRequestWithConfiguration(AdRequestConfiguration configuration, double timeoutSeconds) {
        StringBuilder request = new StringBuilder(configuration.getVideoAssetConfiguration() == null ? "no video asset"
                : String.valueOf(configuration.getVideoAssetConfiguration().getId())).append(", slots");
        for (TemporalSlotConfiguration slot : configuration.getSlotConfigurations()) {
            request.append(' ').append(slot.getCustomId());
        }
        synchronized (AdContext.class) {
            REQUESTS.add(request.toString());
        }
        mainHandler.post(() -> {
            if (disposed) {
                return;
            }
            slots.clear();
            for (TemporalSlotConfiguration slot : configuration.getSlotConfigurations()) {
                slots.add(new Slot(slot));
            }
            HashMap<String, Object> data = new HashMap<>();
            data.put(CONSTANTS.INFO_KEY_SUCCESS(), "true");
            dispatch(new Event(CONSTANTS.EVENT_REQUEST_COMPLETE(), data));
        });
    }

    private void dispatch(IEvent event) {
        List<IEvent.Listener> forType = listeners.get(event.getType());
        if (forType == null) {
            return;
        }
        for (IEvent.Listener listener : new ArrayList<>(forType)) {
            listener.onEvent(event);
        }
    }

    @Override
    public List<ISlot> getSlotsByTimePositionClass(IConstants.TimePositionClass timePositionClass) {
        List<ISlot> found = new ArrayList<>();
        for (Slot slot : slots) {
            if (slot.getSlotTimePositionClass() == timePositionClass) {
                found.add(slot);
            }
        }
        return found;
    }

    @Override
    public ISlot getSlotByCustomId(String customId) {
        for (Slot slot : slots) {
            if (slot.configuration.getCustomId().equals(customId)) {
                return slot;
            }
        }
        return null;
    }

    @Override
    public void setParameter(String name, String value, IConstants.ParameterLevel level) {
    }

    @Override
    public void setActivityState(IConstants.ActivityState state) {
    }

    @Override
    public void setVideoState(IConstants.VideoState state) {
    }

    @Override
    public void addFriendlyObstruction(FWOMSDKFriendlyObstructionConfiguration configuration) {
    }

    @Override
    public void removeFriendlyObstruction(FWOMSDKFriendlyObstructionConfiguration configuration) {
    }

    @Override
    public void loadExtension(String className) {
    }

    @Override
    public void registerCustomPlayer(CustomPlayer player) {
    }

    @Override
    public void dispose() {
        // The slots are not cleared, so getSlotByCustomId and getSlotsByTimePositionClass still
        // return them after dispose, though play then dispatches nothing.
        disposed = true;
        listeners.clear();
    }

    /** A slot asked for, with no ads: played, it starts and ends. */
    private final class Slot implements ISlot {
        private final TemporalSlotConfiguration configuration;

        Slot(TemporalSlotConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public void play() {
            mainHandler.post(() -> {
                if (disposed) {
                    return;
                }
                HashMap<String, Object> data = new HashMap<>();
                data.put(CONSTANTS.INFO_KEY_SLOT_CUSTOM_ID(), configuration.getCustomId());
                dispatch(new Event(CONSTANTS.EVENT_SLOT_STARTED(), data));
                dispatch(new Event(CONSTANTS.EVENT_SLOT_ENDED(), data));
            });
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void skipCurrentAd() {
        }

        @Override
        public List<IAdInstance> getAdInstances() {
            return new ArrayList<>();
        }

        @Override
        public IConstants.TimePositionClass getSlotTimePositionClass() {
            String unit = configuration.getAdUnit();
            return CONSTANTS.ADUNIT_PREROLL().equals(unit) ? IConstants.TimePositionClass.PREROLL
                    : CONSTANTS.ADUNIT_POSTROLL().equals(unit) ? IConstants.TimePositionClass.POSTROLL
                    : IConstants.TimePositionClass.MIDROLL;
        }

        @Override
        public double getTimePosition() {
            return configuration.getTimePosition();
        }
    }

    /** A renderer entry; url names the renderer class. */
    public static final class AdRenderer {
        private final String url;

        AdRenderer(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private static final class Event implements IEvent {
        private final String type;
        private final HashMap<String, Object> data;

        Event(String type, HashMap<String, Object> data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public HashMap<String, Object> getData() {
            return data;
        }
    }

    /** Each name is the stand-in's own: the constant's method name. */
    private static final class Constants implements IConstants {
        /**
         * Each string is the method's own name, not the SDK's value, so callers must compare
         * against getConstants() rather than literal strings.
         */
        @Override public String EVENT_REQUEST_COMPLETE() { return "EVENT_REQUEST_COMPLETE"; }
        @Override public String EVENT_ERROR() { return "EVENT_ERROR"; }
        @Override public String EVENT_RESELLER_NO_AD() { return "EVENT_RESELLER_NO_AD"; }
        @Override public String EVENT_AD_LOADED() { return "EVENT_AD_LOADED"; }
        @Override public String EVENT_AD_STARTED() { return "EVENT_AD_STARTED"; }
        @Override public String EVENT_AD_BUFFERING_START() { return "EVENT_AD_BUFFERING_START"; }
        @Override public String EVENT_AD_BUFFERING_END() { return "EVENT_AD_BUFFERING_END"; }
        @Override public String EVENT_SLOT_STARTED() { return "EVENT_SLOT_STARTED"; }
        @Override public String EVENT_SLOT_ENDED() { return "EVENT_SLOT_ENDED"; }
        @Override public String EVENT_AD_IMPRESSION() { return "EVENT_AD_IMPRESSION"; }
        @Override public String EVENT_AD_IMPRESSION_END() { return "EVENT_AD_IMPRESSION_END"; }
        @Override public String EVENT_AD_PAUSE() { return "EVENT_AD_PAUSE"; }
        @Override public String EVENT_AD_RESUME() { return "EVENT_AD_RESUME"; }
        @Override public String EVENT_AD_CLICK() { return "EVENT_AD_CLICK"; }
        @Override public String EVENT_REQUEST_CONTENT_VIDEO_PAUSE() { return "EVENT_REQUEST_CONTENT_VIDEO_PAUSE"; }
        @Override public String EVENT_REQUEST_CONTENT_VIDEO_RESUME() { return "EVENT_REQUEST_CONTENT_VIDEO_RESUME"; }
        @Override public String EVENT_TYPE_IMPRESSION() { return "EVENT_TYPE_IMPRESSION"; }
        @Override public String INFO_KEY_SUCCESS() { return "INFO_KEY_SUCCESS"; }
        @Override public String INFO_KEY_SLOT_CUSTOM_ID() { return "INFO_KEY_SLOT_CUSTOM_ID"; }
        @Override public String INFO_KEY_AD_ID() { return "INFO_KEY_AD_ID"; }
        @Override public String INFO_KEY_ADINSTANCE() { return "INFO_KEY_ADINSTANCE"; }
        @Override public String INFO_KEY_ERROR_CODE() { return "INFO_KEY_ERROR_CODE"; }
        @Override public String INFO_KEY_ERROR_INFO() { return "INFO_KEY_ERROR_INFO"; }
        @Override public String ADUNIT_PREROLL() { return "ADUNIT_PREROLL"; }
        @Override public String ADUNIT_MIDROLL() { return "ADUNIT_MIDROLL"; }
        @Override public String ADUNIT_POSTROLL() { return "ADUNIT_POSTROLL"; }
        @Override public String CAPABILITY_RESET_EXCLUSIVITY() { return "CAPABILITY_RESET_EXCLUSIVITY"; }
        @Override public String CAPABILITY_RECORD_VIDEO_VIEW() { return "CAPABILITY_RECORD_VIDEO_VIEW"; }
    }
}
