// Stand-in for Google PAL's NonceRequest (IMA PAL is not served by any registry): what a nonce is
// asked for (player, ad and OM SDK details). The stand-in nonce loader reads none of it.
package com.google.ads.interactivemedia.pal;

import java.util.Set;

/**
 * Builds empty requests: the builder keeps each value it is given but build() passes none on,
 * while PAL's NonceRequest carries them to the nonce loader.
 */
public final class NonceRequest {

    private NonceRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String descriptionUrl;
        private String omidVersion;
        private String omidPartnerVersion;
        private String omidPartnerName;
        private String playerType;
        private String playerVersion;
        private Set<Integer> supportedApiFrameworks;
        private Integer videoPlayerHeight;
        private Integer videoPlayerWidth;
        private boolean willAdAutoPlay;
        private boolean willAdPlayMuted;
        private String ppid;

        private Builder() {
        }

        public Builder descriptionURL(String descriptionUrl) {
            this.descriptionUrl = descriptionUrl;
            return this;
        }

        public Builder omidVersion(String omidVersion) {
            this.omidVersion = omidVersion;
            return this;
        }

        public Builder omidPartnerVersion(String omidPartnerVersion) {
            this.omidPartnerVersion = omidPartnerVersion;
            return this;
        }

        public Builder omidPartnerName(String omidPartnerName) {
            this.omidPartnerName = omidPartnerName;
            return this;
        }

        public Builder playerType(String playerType) {
            this.playerType = playerType;
            return this;
        }

        public Builder playerVersion(String playerVersion) {
            this.playerVersion = playerVersion;
            return this;
        }

        public Builder supportedApiFrameworks(Set<Integer> supportedApiFrameworks) {
            this.supportedApiFrameworks = supportedApiFrameworks;
            return this;
        }

        public Builder videoPlayerHeight(Integer videoPlayerHeight) {
            this.videoPlayerHeight = videoPlayerHeight;
            return this;
        }

        public Builder videoPlayerWidth(Integer videoPlayerWidth) {
            this.videoPlayerWidth = videoPlayerWidth;
            return this;
        }

        public Builder willAdAutoPlay(boolean willAdAutoPlay) {
            this.willAdAutoPlay = willAdAutoPlay;
            return this;
        }

        public Builder willAdPlayMuted(boolean willAdPlayMuted) {
            this.willAdPlayMuted = willAdPlayMuted;
            return this;
        }

        public Builder ppid(String ppid) {
            this.ppid = ppid;
            return this;
        }

        public NonceRequest build() {
            return new NonceRequest();
        }
    }
}
