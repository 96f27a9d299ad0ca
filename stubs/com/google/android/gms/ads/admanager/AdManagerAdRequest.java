// Stand-in for play-services-ads' AdManagerAdRequest (the served play-services-ads 19.0.1 has no
// admanager package): the targeting sent with an Ad Manager banner request.
package com.google.android.gms.ads.admanager;

import java.util.HashMap;
import java.util.Map;

/**
 * Is not an AdRequest and offers no getters, unlike play-services-ads' AdManagerAdRequest.
 */
public final class AdManagerAdRequest {

    private final String publisherProvidedId;
    private final String contentUrl;
    private final Map<String, String> customTargeting;

    private AdManagerAdRequest(Builder builder) {
        publisherProvidedId = builder.publisherProvidedId;
        contentUrl = builder.contentUrl;
        customTargeting = new HashMap<>(builder.customTargeting);
    }

    public static final class Builder {
        private String publisherProvidedId;
        private String contentUrl;
        private final Map<String, String> customTargeting = new HashMap<>();

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
