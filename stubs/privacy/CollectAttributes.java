// Stand-in for a type of the Conviva app tracker (a Snowplow-tracker fork; not served) that the
// tracker configuration classes in com.conviva.apptracker.configuration name. Only what they use.
package privacy;

import org.json.JSONArray;

/** The attributes the tracker may collect from network requests, as the JSON array given. */
public class CollectAttributes {

    private final JSONArray array;

    public CollectAttributes(JSONArray array) {
        this.array = array;
    }

    public JSONArray getArray() {
        return array;
    }
}
