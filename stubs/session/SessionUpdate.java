// Stand-in for a type of the Conviva app tracker (a Snowplow-tracker fork; not served) that the
// tracker configuration classes in com.conviva.apptracker.configuration name. Only what they use.
package session;

/** The state of a tracker session, handed to a session-update listener. */
public class SessionUpdate {
}
