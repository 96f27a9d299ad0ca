/*
 * Holds network-request tracking settings: an enabled flag, a blocklist of strings and a
 * CollectAttributes built from a JSON array. The JSON constructor reads "enabled". When it is
 * true, the constructor fills the blocklist and collect attributes from the "blocklist" and
 * "collectattr" arrays; when it is false, it empties both. The getters and update helpers
 * synchronize on one AtomicBoolean that the shown code uses only as a monitor. The getters return
 * the live list and attributes objects.
 */
package com.conviva.apptracker.configuration;

import privacy.CollectAttributes;
import privacyconfig.PrivacySettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyConfiguration implements PrivacySettings, ConfigurationItem {

    protected List<String> blocklist = new ArrayList<>();
    /**
     * Starts with attributes built from an empty JSON array, so getCollectAttributes is non-null
     * before any update.
     */
    protected CollectAttributes collectAttributes = new CollectAttributes(new JSONArray());
    private final AtomicBoolean lock = new AtomicBoolean();
    public boolean networkRequestAutotracking;

    public PrivacyConfiguration() {
    }

    /**
     * The entries are replaced only when the key is present; a missing array keeps the current
     * list. If getString throws partway through, the list keeps the entries added so far and the
     * constructor's catch prints the error.
     */
    private void updateBlocklist(JSONObject privacyConfigurationObject) throws JSONException {
        synchronized (lock) {
            final JSONArray blocklistArray = privacyConfigurationObject.optJSONArray("blocklist");
            if (blocklistArray != null) {
                blocklist.clear();
                for (int i = 0; i < blocklistArray.length(); i++) {
                    blocklist.add(blocklistArray.getString(i));
                }
            }
        }
    }

    /**
     * The new attributes are built first; then the old object's array is emptied one element at a
     * time from index 0 before the new object replaces it. A missing "collectattr" array leaves
     * everything unchanged.
     */
    private void updateCollectAttributes(final JSONObject privacyConfigurationObject) {
        synchronized (lock) {
            final JSONArray collectAttrArray = privacyConfigurationObject.optJSONArray("collectattr");
            if (collectAttrArray != null) {
                final CollectAttributes newCollectAttributes = new CollectAttributes(collectAttrArray);
                while (collectAttributes.getArray().length() > 0) {
                    collectAttributes.getArray().remove(0);
                }
                collectAttributes = newCollectAttributes;
            }
        }
    }

    @Override
    public boolean isNetworkRequestAutotracking() {
        synchronized (lock) {
            return this.networkRequestAutotracking;
        }
    }

    @Override
    public List<String> getBlocklist() {
        synchronized (lock) {
            return blocklist;
        }
    }

    @Override
    public CollectAttributes getCollectAttributes() {
        synchronized (lock) {
            return collectAttributes;
        }
    }

    public PrivacyConfiguration(JSONObject privacyConfigurationObject) {
        try {
            // The helpers lock the same monitor again, which is allowed because Java monitors are
            // reentrant, so the nested calls do not deadlock.
            synchronized (lock) {
                this.networkRequestAutotracking = privacyConfigurationObject.optBoolean("enabled", false);
                if (this.networkRequestAutotracking) {
                    updateBlocklist(privacyConfigurationObject);
                    updateCollectAttributes(privacyConfigurationObject);
                } else {
                    // When tracking is disabled, both collections are emptied in place rather than
                    // replaced.
                    blocklist.clear();
                    while (collectAttributes.getArray().length() > 0) {
                        collectAttributes.getArray().remove(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
