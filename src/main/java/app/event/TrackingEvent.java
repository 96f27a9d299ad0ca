/*
 * Contract for a timestamped tracking event that holds map data and can submit it under a schema.
 */
package app.event;

import java.util.Map;

public interface TrackingEvent {
    long getTimestamp();

    void putData(Map<String, Object> data);

    void trackEvent(Map data, Boolean bodyEncoded, String schema, String pref);

    void putValue(String key, String value);

    Map getMap();

    @Override
    String toString();
}
