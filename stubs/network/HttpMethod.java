// Stand-in for a type of the Conviva app tracker (a Snowplow-tracker fork; not served) that the
// tracker configuration classes in com.conviva.apptracker.configuration name. Only what they use.
package network;

/** The HTTP method the tracker sends its events with. */
public enum HttpMethod {
    GET,
    POST
}
