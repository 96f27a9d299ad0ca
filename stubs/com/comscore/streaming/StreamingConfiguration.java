// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics needs its
// Android native library, which the Robolectric host cannot load): the calls the app makes, which
// keep their labels and metadata and send nothing.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class StreamingConfiguration {

    private final Map<String, String> labels = new HashMap<>();

    public static class Builder {
        private final StreamingConfiguration configuration = new StreamingConfiguration();

        public Builder labels(Map<String, String> labels) {
            configuration.labels.putAll(labels);
            return this;
        }

        public StreamingConfiguration build() {
            return configuration;
        }
    }
}
