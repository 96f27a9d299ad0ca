// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics needs its
// Android native library, which the Robolectric host cannot load): the calls the app makes, which
// keep their labels and metadata and send nothing.
package com.comscore;

import java.util.HashMap;
import java.util.Map;

public class Configuration {

    private final Map<String, String> persistentLabels = new HashMap<>();

    public void addPersistentLabels(Map<String, String> labels) {
        persistentLabels.putAll(labels);
    }
}
