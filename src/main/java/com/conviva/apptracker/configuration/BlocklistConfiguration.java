/*
 * Holds a list of blocklist strings, empty when built with the no-argument constructor or read
 * from a configuration object's "blocklist" JSON array.
 */
package com.conviva.apptracker.configuration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlocklistConfiguration implements ConfigurationItem {

    public ArrayList<String> blocklist;

    public BlocklistConfiguration() {
        this.blocklist = new ArrayList<>();
    }

    /**
     * When the JSON has no "blocklist" array, the field stays null here. If an exception is thrown
     * partway through, it is printed and the entries already added are kept.
     */
    public BlocklistConfiguration(JSONObject object) {
        try {
            final JSONArray blocklistArray = object.optJSONArray("blocklist");
            if (blocklistArray != null) {
                if (blocklist == null) {
                    this.blocklist = new ArrayList<>();
                }
                for (int i = 0; i < blocklistArray.length(); i++) {
                    this.blocklist.add(blocklistArray.getString(i));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
