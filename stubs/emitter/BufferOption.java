// Stand-in for a type of the Conviva app tracker (a Snowplow-tracker fork; not served) that the
// tracker configuration classes in com.conviva.apptracker.configuration name. Only what they use.
package emitter;

/** How many events the emitter sends per request; Single sends each event alone. */
public enum BufferOption {
    Single
}
