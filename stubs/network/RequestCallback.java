// Stand-in for a type of the Conviva app tracker (a Snowplow-tracker fork; not served) that the
// tracker configuration classes in com.conviva.apptracker.configuration name. Only what they use.
package network;

/** Told of the outcome of the tracker's sends. */
public interface RequestCallback {
}
