// Stand-in for the Adobe Media SDK 2.x media object (com.adobe.primetime.va.simple is not served
// by any registry): a map of the values describing a media item, ad, ad break or QoS sample.
package com.adobe.primetime.va.simple;

import java.util.HashMap;
import java.util.Map;

public class MediaObject {

    private final Map<String, Object> values = new HashMap<>();

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
