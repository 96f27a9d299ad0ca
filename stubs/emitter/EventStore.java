// Stand-in for a type of the Conviva app tracker (a Snowplow-tracker fork; not served) that the
// tracker configuration classes in com.conviva.apptracker.configuration name. Only what they use.
package emitter;

/** Where the emitter keeps events until they are sent. */
public interface EventStore {
}
