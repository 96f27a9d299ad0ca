// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics needs its
// Android native library, which the Robolectric host cannot load): the calls the app makes, which
// keep their labels and metadata and send nothing.
package com.comscore.streaming;

import java.util.Map;

public class AdvertisementMetadata extends AssetMetadata {

    private ContentMetadata relatedContent;

    public static class Builder {
        private final AdvertisementMetadata metadata = new AdvertisementMetadata();

        public Builder mediaType(int mediaType) {
            metadata.labels.put("ns_st_ad", String.valueOf(mediaType));
            return this;
        }

        public Builder customLabels(Map<String, String> labels) {
            if (labels != null) {
                metadata.labels.putAll(labels);
            }
            return this;
        }

        public Builder classifyAsAudioStream(boolean audio) {
            metadata.labels.put("ns_st_ty_audio", String.valueOf(audio));
            return this;
        }

        public Builder relatedContentMetadata(ContentMetadata content) {
            metadata.relatedContent = content;
            return this;
        }

        public AdvertisementMetadata build() {
            return metadata;
        }
    }
}
