/*
 * Holds the data for one ad event: identifiers, timing, media and text fields, plus three nested
 * holders for metadata strings, a flag word, and tracking URLs assembled by a builder.
 * parseAdMetadata turns an extra-data URI string into AdMetadata, which callers then pass to the
 * constructor. All fields are final and no setter exists, so an event never changes after
 * construction.
 */
package com.devbrackets.android.exomedia.plugins;

import android.net.Uri;

public class PTAdEvent {

    /**
     * Five descriptive strings about an ad; when built by parseAdMetadata none of them is null or
     * empty, because each falls back to "N/A".
     */
    public static class AdMetadata {
        private final String creative;
        private final String placement;
        private final String brand;
        private final String advertiser;
        private final String campaign;

        public AdMetadata(String creative, String placement, String brand, String advertiser, String campaign) {
            this.creative = creative;
            this.placement = placement;
            this.brand = brand;
            this.advertiser = advertiser;
            this.campaign = campaign;
        }

        public String getAdvertiser() {
            return advertiser;
        }

        public String getBrand() {
            return brand;
        }

        public String getCampaign() {
            return campaign;
        }

        public String getCreative() {
            return creative;
        }

        public String getPlacement() {
            return placement;
        }
    }

    public static class AdState {
        /**
         * Bit flags attached to the ad cue; zero means no flag is set.
         */
        private final int flags;

        public AdState(int flags) {
            this.flags = flags;
        }

        public int getFlags() {
            return flags;
        }

        /**
         * True for any nonzero value, negative ones included: flags 4 or -1 give true, and 0 gives
         * false.
         */
        public boolean hasFlags() {
            return flags != 0;
        }
    }

    /**
     * Tracking URLs; the constructor is private, so instances come only from
     * TrackingBuilder.build().
     */
    public static final class AdTracking {

        private final String impressionUrl;
        private final String clickUrl;

        public String getImpressionUrl() {
            return impressionUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        private AdTracking(String impressionUrl, String clickUrl) {
            this.impressionUrl = impressionUrl;
            this.clickUrl = clickUrl;
        }

        /**
         * Mutable builder whose setters return the builder for chaining; any URL not set is passed
         * to the AdTracking as null. build can be called repeatedly, and each call yields a new
         * AdTracking holding the values set so far.
         */
        public static class TrackingBuilder {
            private String impressionUrl;
            private String clickUrl;

            public AdTracking build() {
                return new AdTracking(impressionUrl, clickUrl);
            }

            public TrackingBuilder setImpressionUrl(String impressionUrl) {
                this.impressionUrl = impressionUrl;
                return this;
            }

            public TrackingBuilder setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
                return this;
            }
        }
    }

    private final String adId;
    private final int adType;
    private final int duration;
    private final int index;
    private final AdMetadata metadata;
    private final String extra;
    private final int order;
    private final int size;
    private final String title;
    private final String mediaUrl;
    private final AdState cue;
    private final AdTracking tracking;
    /**
     * Boxed, so it may be null, unlike the int fields.
     */
    private final Long startTime;
    private final String label;
    private final String description;


    /**
     * Arguments arrive in a different order from the field declarations: startTime comes fifth,
     * after index, and metadata, cue and tracking come last.
     */
    public PTAdEvent(String adId, int adType, int duration, int index, Long startTime, int order, String title, String mediaUrl, int size, String label, String description, String extra, AdMetadata metadata, AdState cue, AdTracking tracking) {
        this.adId = adId;
        this.adType = adType;
        this.duration = duration;
        this.index = index;
        this.startTime = startTime;
        this.order = order;
        this.title = title;
        this.mediaUrl = mediaUrl;
        this.size = size;
        this.label = label;
        this.description = description;
        this.extra = extra;
        this.metadata = metadata;
        this.cue = cue;
        this.tracking = tracking;
    }

    /**
     * Only null and the empty string count as blank; a value made of spaces is kept as it is.
     */
    private static boolean isBlank(String string) {
        return string == null || string.equals("");
    }

    /**
     * Reads five query parameters from the parsed URI and replaces each missing or empty one with
     * "N/A". For example, "ad?brand=b1&campaign=" yields brand "b1" and "N/A" for campaign,
     * creative, placement and advertiser. A string with no query part yields "N/A" for all five.
     */
    public static AdMetadata parseAdMetadata(String extraData) {
        Uri uri = Uri.parse(extraData);
        String creative = uri.getQueryParameter("creative");
        if (isBlank(creative)) {
            creative = "N/A";
        }
        String placement = uri.getQueryParameter("placement");
        if (isBlank(placement)) {
            placement = "N/A";
        }
        String brand = uri.getQueryParameter("brand");
        if (isBlank(brand)) {
            brand = "N/A";
        }
        String advertiser = uri.getQueryParameter("advertiser");
        if (isBlank(advertiser)) {
            advertiser = "N/A";
        }
        String campaign = uri.getQueryParameter("campaign");
        if (isBlank(campaign)) {
            campaign = "N/A";
        }
        return new AdMetadata(creative, placement, brand, advertiser, campaign);
    }

    public int getIndex() {
        return index;
    }

    public int getOrder() {
        return order;
    }

    public int getSize() {
        return size;
    }

    public Long getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public AdState getCue() {
        return cue;
    }

    public AdMetadata getMetadata() {
        return metadata;
    }

    public String getExtra() {
        return extra;
    }

    public AdTracking getTracking() {
        return tracking;
    }

    public String getDescription() {
        return description;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * The ad's position (from 1) in its break: the ad plugin builds the event with it in the
     * duration slot.
     */
    public int getAdPosition() {
        // Reads the same field as getDuration, so both methods return the same number.
        return duration;
    }

    /**
     * The number of ads in the break: the ad plugin builds the event with it in the adType slot.
     */
    public int getTotalAds() {
        // Reads the same field as getAdType, so both methods return the same number.
        return adType;
    }
}
