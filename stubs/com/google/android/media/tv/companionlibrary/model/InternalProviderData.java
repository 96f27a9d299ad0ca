// Stand-in for the TV input companion library's InternalProviderData
// (com.google.android.media.tv.companionlibrary, never published to a registry): the app's own
// key/value data kept in a channel's or program's internal_provider_data column, as JSON.
package com.google.android.media.tv.companionlibrary.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class InternalProviderData {

    private static final String KEY_REPEATABLE = "repeatable";

    private final JSONObject json;

    public InternalProviderData() {
        json = new JSONObject();
    }

    /** Reads data written by toString(); unreadable data gives an empty object. */
    public InternalProviderData(String data) {
        JSONObject parsed;
        try {
            parsed = data == null ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        json = parsed;
    }

    public InternalProviderData(byte[] data) {
        this(data == null ? null : new String(data, StandardCharsets.UTF_8));
    }

    public void setRepeatable(boolean repeatable) {
        put(KEY_REPEATABLE, repeatable);
    }

    public boolean isRepeatable() {
        return json.optBoolean(KEY_REPEATABLE, false);
    }

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot store " + key, e);
        }
    }

    /** The value under the key, or null when there is none. */
    public Object get(String key) {
        return json.opt(key);
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public byte[] toBytes() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
