// Stand-in for the comScore Analytics SDK (the served com.comscore:android-analytics needs its
// Android native library, which the Robolectric host cannot load): the calls the app makes, which
// keep their labels and metadata and send nothing.
package com.comscore.streaming;

import java.util.Map;

public class ContentMetadata extends AssetMetadata {

    public static class Builder {
        private final ContentMetadata metadata = new ContentMetadata();

        private Builder label(String name, Object value) {
            metadata.labels.put(name, String.valueOf(value));
            return this;
        }

        public Builder mediaType(int mediaType) {
            return label("ns_st_ty", mediaType);
        }

        public Builder customLabels(Map<String, String> labels) {
            if (labels != null) {
                metadata.labels.putAll(labels);
            }
            return this;
        }

        public Builder classifyAsAudioStream(boolean audio) {
            return label("ns_st_ty_audio", audio);
        }

        public Builder length(long length) {
            return label("ns_st_cl", length);
        }

        public Builder uniqueId(String id) {
            return label("ns_st_ci", id);
        }

        public Builder episodeTitle(String title) {
            return label("ns_st_ep", title);
        }

        public Builder programTitle(String title) {
            return label("ns_st_pr", title);
        }

        public Builder stationTitle(String title) {
            return label("ns_st_st", title);
        }

        public Builder stationCode(String code) {
            return label("ns_st_stc", code);
        }

        public Builder programId(String id) {
            return label("ns_st_tpr", id);
        }

        public Builder genreName(String genre) {
            return label("ns_st_ge", genre);
        }

        public Builder dictionaryClassificationC3(String value) {
            return label("c3", value);
        }

        public ContentMetadata build() {
            return metadata;
        }
    }
}
