// Stand-in for play-services-cast-tv's CastReceiverContext (cast-tv is not served by any
// registry; the served play-services-cast 21.2.0 lacks it): the app's cast receiver. No sender
// ever connects, so there are no senders and no events.
package com.google.android.gms.cast.tv;

import android.content.Context;

import com.google.android.gms.cast.tv.media.MediaManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CastReceiverContext {

    private static CastReceiverContext instance;

    private final List<EventCallback> eventCallbacks = new ArrayList<>();
    private final MediaManager mediaManager = new MediaManager();

    private CastReceiverContext() {
    }

    /** Sets up the receiver once per process; the application calls it in onCreate. */
    public static synchronized void initInstance(Context context) {
        if (instance == null) {
            instance = new CastReceiverContext();
        }
    }

    public static synchronized CastReceiverContext getInstance() {
        if (instance == null) {
            instance = new CastReceiverContext();
        }
        return instance;
    }

    public void registerEventCallback(EventCallback eventCallback) {
        eventCallbacks.add(eventCallback);
    }

    public void unregisterEventCallback(EventCallback eventCallback) {
        eventCallbacks.remove(eventCallback);
    }

    public List<SenderInfo> getSenders() {
        return Collections.emptyList();
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    /** Receiver events; every method does nothing unless overridden. */
    public abstract static class EventCallback {

        public void onSenderDisconnected(SenderDisconnectedEventInfo eventInfo) {
        }

        public void onStopApplication() {
        }
    }
}
