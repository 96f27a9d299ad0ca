/*
 * Mutable holder for a content item's name, length, position and start time, defaulting to empty
 * or zero values and printed as comma-separated key=value pairs.
 */
package analytics.data;

public final class ContentData {
    public String name;
    public Double length;
    public Long position;
    public Double startTime;

    public ContentData() {
        name = "";
        length = 0.0;
        position = 0L;
        startTime = 0.0;
    }

    @Override
    public String toString() {
        return
                "name=" + name + ", " +
                "length=" + length + ", " +
                "position=" + position + ", " +
                "startTime=" + startTime;
    }
}
