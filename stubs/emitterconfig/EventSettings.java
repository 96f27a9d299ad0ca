// Stand-in for a type of the Conviva app tracker (a Snowplow-tracker fork; not served) that the
// tracker configuration classes in com.conviva.apptracker.configuration name. Only what they use.
package emitterconfig;

import java.util.Map;

import emitter.BufferOption;
import emitter.EventStore;
import network.RequestCallback;

/** The emitter settings that EventConfiguration provides. */
public interface EventSettings {

    BufferOption getBufferOption();

    int getEmitRange();

    int getThreadPoolSize();

    long getByteLimitGet();

    long getByteLimitPost();

    Map<Integer, Boolean> getCustomRetryForStatusCodes();

    boolean isServerAnonymisation();

    boolean isDisableEventCaching();

    EventStore getEventStore();

    RequestCallback getRequestCallback();
}
