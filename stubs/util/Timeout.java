// Stand-in for a type of the Conviva app tracker (a Snowplow-tracker fork; not served) that the
// tracker configuration classes in com.conviva.apptracker.configuration name. Only what they use.
package util;

import java.util.concurrent.TimeUnit;

/** A length of time in a unit, e.g. 30 minutes. */
public class Timeout {

    public final long value;
    public final TimeUnit unit;

    public Timeout(long value, TimeUnit unit) {
        this.value = value;
        this.unit = unit;
    }
}
