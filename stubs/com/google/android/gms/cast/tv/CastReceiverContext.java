// Stand-in for play-services-cast-tv's CastReceiverContext (cast-tv is not served by any
// registry; the served play-services-cast 21.2.0 lacks it): the app's cast receiver. No sender
// ever connects, so there are no senders and no events; a sender's LOAD reaches the app as the
// intent loadIntent gives, which the start delivers (README, -Dcast=).
package com.google.android.gms.cast.tv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    /**
     * The intent with which the receiver starts the app for a sender's LOAD request
     * (loadRequestData, its JSON): a VIEW of the media's entity, the deep link to the content, in a
     * new task of the app's package, with the request itself as the LOAD_REQUEST_DATA extra.
     */
    public static Intent loadIntent(Context context, String loadRequestData) {
        JsonObject media = JsonParser.parseString(loadRequestData).getAsJsonObject().getAsJsonObject("media");
        return new Intent(Intent.ACTION_VIEW, Uri.parse(media.get("entity").getAsString()))
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.google.android.gms.cast.tv.extra.LOAD_REQUEST_DATA", loadRequestData);
    }

    /** Receiver events; every method does nothing unless overridden. */
    public abstract static class EventCallback {

        public void onSenderDisconnected(SenderDisconnectedEventInfo eventInfo) {
        }

        public void onStopApplication() {
        }
    }
}
