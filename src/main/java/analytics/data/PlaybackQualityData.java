/*
 * Mutable holder for playback quality figures (bitrate, frame rate, dropped frames, startup time),
 * all starting at zero and printed by toString as comma-separated key=value pairs.
 */
package analytics.data;

public final class PlaybackQualityData {
    public Long bitrate;
    public Double fps;
    public Long droppedFrames;
    public Double startupTime;

    public PlaybackQualityData() {
        bitrate = 0L;
        fps = 0.0;
        droppedFrames = 0L;
        startupTime = 0.0;
    }

    @Override
    public String toString() {
        return
                "bitrate=" + bitrate + ", " +
                "fps=" + fps + ", " +
                "droppedFrames=" + droppedFrames + ", " +
                "startupTime=" + startupTime;
    }
}
