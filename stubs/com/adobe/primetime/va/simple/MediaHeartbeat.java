// Stand-in for the Adobe Media SDK 2.x tracker (com.adobe.primetime.va.simple is not served by
// any registry). The media objects are built as the SDK builds them; tracking sends nothing, as
// there is no Adobe heartbeat service to send to.
package com.adobe.primetime.va.simple;

import java.util.Map;

public class MediaHeartbeat {

    public interface MediaHeartbeatDelegate {
        MediaObject getQoSObject();

        Double getCurrentPlaybackTime();
    }

    public enum MediaType {
        Video,
        Audio
    }

    public enum Event {
        AdBreakStart,
        AdBreakComplete,
        AdStart,
        AdComplete,
        SeekStart,
        SeekComplete,
        BufferStart,
        BufferComplete
    }

    private final MediaHeartbeatDelegate delegate;
    private final MediaHeartbeatConfig config;

    /**
     * The delegate is only stored and never called in this stub, unlike the Adobe Media SDK, which
     * asks it for the playhead and QoS values while a session runs.
     */
    public MediaHeartbeat(MediaHeartbeatDelegate delegate, MediaHeartbeatConfig config) {
        this.delegate = delegate;
        this.config = config;
    }

    public static MediaObject createMediaObject(String name, String mediaId, Double length,
                                                String streamType, MediaType mediaType) {
        MediaObject mediaObject = new MediaObject();
        mediaObject.setValue("media.name", name);
        mediaObject.setValue("media.id", mediaId);
        mediaObject.setValue("media.length", length);
        mediaObject.setValue("media.streamType", streamType);
        mediaObject.setValue("media.type", mediaType);
        return mediaObject;
    }

    public static MediaObject createAdBreakObject(String name, Long position, Double startTime) {
        MediaObject mediaObject = new MediaObject();
        mediaObject.setValue("adbreak.name", name);
        mediaObject.setValue("adbreak.position", position);
        mediaObject.setValue("adbreak.startTime", startTime);
        return mediaObject;
    }

    public static MediaObject createAdObject(String name, String adId, Long position, Double length) {
        MediaObject mediaObject = new MediaObject();
        mediaObject.setValue("ad.name", name);
        mediaObject.setValue("ad.id", adId);
        mediaObject.setValue("ad.position", position);
        mediaObject.setValue("ad.length", length);
        return mediaObject;
    }

    public static MediaObject createQoSObject(Long bitrate, Double startupTime, Double fps, Long droppedFrames) {
        MediaObject mediaObject = new MediaObject();
        mediaObject.setValue("qos.bitrate", bitrate);
        mediaObject.setValue("qos.startupTime", startupTime);
        mediaObject.setValue("qos.fps", fps);
        mediaObject.setValue("qos.droppedFrames", droppedFrames);
        return mediaObject;
    }

    /**
     * Each track call has an empty body in this stub, unlike the SDK, which sends heartbeat calls
     * for it to the configured tracking server.
     */
    public void trackSessionStart(MediaObject mediaInfo, Map<String, String> contextData) {
    }

    public void trackSessionEnd() {
    }

    public void trackPlay() {
    }

    public void trackPause() {
    }

    public void trackComplete() {
    }

    public void trackEvent(Event event, MediaObject info, Map<String, String> data) {
    }
}
