/*
 * Builds a map with a "schema" entry and an optional "data" entry and serializes it to JSON
 * through JSONObject. Every constructor validates the schema first, throwing on null or empty, and
 * a null payload leaves "data" unset.
 */
package app.event;

import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventBuilder {

    private final HashMap<String, Object> map;

    public EventBuilder(String schema) {
        // The raw HashMap argument matches the Object overload, so "data" is set to an empty map
        // and serializes as {}.
        this(schema, new HashMap());
    }

    public Map<String, Object> getMap(){
        return map;
    }

    /**
     * Stores the other builder's live map, not a copy, so later changes to that builder show up in
     * this one's JSON.
     */
    public EventBuilder withEvent(EventBuilder event) {
        if (event == null)
            return this;
        map.put("data", event.getMap());
        return this;
    }

    public EventBuilder withData(Object event) {
        if (event == null)
            return this;
        map.put("data", event);
        return this;
    }

    public EventBuilder withSchema(String val) {
        Preconditions.checkNotNull(val, "schema cannot be null");
        Preconditions.checkArgument(!val.isEmpty(), "schema cannot be empty.");
        map.put("schema", val);
        return this;
    }

    @Override
    public String toString() {
        return new JSONObject(this.map).toString();
    }

    public EventBuilder(String schema, EventBuilder event) {
        this.map = new HashMap<>();
        withSchema(schema);
        withEvent(event);
    }

    public EventBuilder(String schema, Object event) {
        this.map = new HashMap<>();
        withSchema(schema);
        withData(event);
    }

}
