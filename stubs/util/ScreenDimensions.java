// Stand-in for a type of the Conviva app tracker (a Snowplow-tracker fork; not served) that the
// tracker configuration classes in com.conviva.apptracker.configuration name. Only what they use.
package util;

/** A screen or view-port size in pixels. */
public class ScreenDimensions {

    public final int width;
    public final int height;

    public ScreenDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
