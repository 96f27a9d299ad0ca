// Stand-in for a type of the Conviva app tracker (a Snowplow-tracker fork; not served) that the
// tracker configuration classes in com.conviva.apptracker.configuration name. Only what they use.
package sessionconfig;

import util.Timeout;

/** The session settings that SessionConfiguration provides. */
public interface SessionSettings {

    Timeout getForegroundTimeout();

    Timeout getBackgroundTimeout();
}
