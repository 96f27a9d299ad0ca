/*
 * Mutable holder for a media item's id, name, length and position plus a granularTracking flag;
 * strings start empty, numbers zero and the flag true, and toString prints comma-separated
 * key=value pairs.
 */
package analytics.data;

public final class MediaTrackingData {
    public String id;
    public String name;
    public Double length;
    public Long position;
    public Boolean granularTracking;

    public MediaTrackingData() {
        id = "";
        name = "";
        length = 0.0;
        position = 0L;
        granularTracking = true;
    }

    @Override
    public String toString() {
        return
                "id=" + id + ", " +
                "name=" + name + ", " +
                "length=" + length + ", " +
                "position=" + position + ", " +
                "granularTracking=" + granularTracking;
    }
}
