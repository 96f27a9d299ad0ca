/*
 * Describes one playable item for heartbeat reporting. It is created through its nested Builder
 * and can pass between Android components as a Parcelable. build copies every Builder field into a
 * new MediaInfo. writeToParcel and the Parcel constructor must keep the same field order, since
 * Parcel values are read back by position. Equality compares every field except media type, and
 * the hash uses a subset of those fields.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Objects;

import com.adobe.primetime.va.simple.MediaHeartbeat;

public class MediaInfo implements Parcelable {

    /**
     * Held by reference from the Builder, not copied, so changes to the caller's map show here.
     */
    private final HashMap<String, String> attributes;
    private final String contentId;
    private String title;
    private final String channel;
    private int duration;
    private boolean adEnabled;
    private boolean audio;
    private boolean restricted;
    private MediaHeartbeat.MediaType mediaType;
    private boolean live;
    private String airDate;
    private String rating;
    private String digitalDate;
    private String assetId;

    /**
     * Copies each Builder field. If the Builder is reused, the attribute map stays shared by every
     * MediaInfo it builds.
     */
    protected MediaInfo(Builder builder){
        this.duration = builder.duration;
        this.contentId = builder.contentId;
        this.title = builder.title;
        this.channel = builder.channel;
        this.attributes = builder.attributes;
        this.adEnabled = builder.adEnabled;
        this.audio = builder.audio;
        this.restricted = builder.restricted;
        this.live = builder.live;
        this.airDate = builder.airDate;
        this.rating = builder.rating;
        this.digitalDate = builder.digitalDate;
        this.assetId = builder.assetId;
        this.mediaType = builder.mediaType;
    }

    public MediaHeartbeat.MediaType getMediaType() {
        return mediaType;
    }

    public int getDuration() {
        return duration;
    }

    public String getAirDate() {
        return airDate;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDigitalDate() {
        return digitalDate;
    }

    public static class Builder{

        // Required parameters
        protected final String contentId;
        protected final String title;
        protected final String channel;
        protected final HashMap<String, String> attributes;

        // Optional parameters

        protected int duration;
        protected boolean adEnabled;
        protected boolean audio;
        protected boolean live;
        protected boolean restricted;
        protected String airDate;
        protected String rating;
        protected String digitalDate;
        protected String assetId;
        protected MediaHeartbeat.MediaType mediaType;

        /**
         * Fields not set here or by the chained setters below keep Java defaults: false, 0 or
         * null.
         */
        public Builder(String contentId, String title, String channel,
                       HashMap<String, String> attributes,
                       boolean live, String airDate, String rating, String digitalDate, String assetId) {
            this.contentId = contentId;
            this.title = title;
            this.channel = channel;
            this.attributes = attributes;
            this.live = live;
            this.airDate = airDate;
            this.rating = rating;
            this.digitalDate = digitalDate;
            this.assetId = assetId;
        }

        public MediaInfo build(){
            return new MediaInfo(this);
        }

        public Builder setRestricted(boolean restricted){
            this.restricted = restricted;
            return this;
        }

        public Builder setMediaType(MediaHeartbeat.MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAdEnabled(boolean adEnabled) {
            this.adEnabled = adEnabled;
            return this;
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaInfo mediaInfo = (MediaInfo) o;
        // Media type is left out of this comparison. The hash below uses only fields compared
        // here, so equal objects hash alike.
        return duration == mediaInfo.duration &&
                adEnabled == mediaInfo.adEnabled &&
                audio == mediaInfo.audio &&
                restricted == mediaInfo.restricted &&
                Objects.equals(contentId, mediaInfo.contentId) &&
                Objects.equals(title, mediaInfo.title) &&
                Objects.equals(channel, mediaInfo.channel) &&
                Objects.equals(attributes, mediaInfo.attributes) &&
                live == mediaInfo.live &&
                Objects.equals(airDate, mediaInfo.airDate) &&
                Objects.equals(rating, mediaInfo.rating) &&
                Objects.equals(digitalDate, mediaInfo.digitalDate) &&
                Objects.equals(assetId, mediaInfo.assetId);
    }

    public String getRating() {
        return rating;
    }

    public String getAssetId() {
        return assetId;
    }

    @Override
    public int hashCode() {
        // Uses a subset of the fields compared in equals, which keeps equal objects with equal
        // hashes. Items that differ only in, e.g., live or assetId share a hash but are not equal.
        return Objects.hash(duration, contentId, title, channel, attributes, adEnabled, audio, restricted);
    }

    public boolean isLive() {
        return live;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setMediaType(MediaHeartbeat.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. Booleans go as one byte each, 1
        // for true and 0 for false.
        dest.writeInt(this.duration);
        dest.writeString(this.contentId);
        dest.writeString(this.title);
        dest.writeString(this.channel);
        dest.writeByte(this.adEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.restricted ? (byte) 1 : (byte) 0);
        dest.writeMap(this.attributes);
        dest.writeByte(this.live ? (byte) 1 : (byte) 0);
        dest.writeString(this.airDate);
        dest.writeString(this.rating);
        dest.writeString(this.digitalDate);
        dest.writeString(this.assetId);
        // Media type travels as a Serializable enum value.
        dest.writeSerializable(this.mediaType);
    }

    protected MediaInfo(Parcel in) {
        this.duration = in.readInt();
        this.contentId = in.readString();
        this.title = in.readString();
        this.channel = in.readString();
        // Any nonzero byte reads as true, which matches the 1 written for true above.
        this.adEnabled = in.readByte() != 0;
        this.audio = in.readByte() != 0;
        this.restricted = in.readByte() != 0;
        // The map comes back from readHashMap and is cast unchecked to a String map.
        this.attributes = (HashMap<String, String>) in.readHashMap(Object.class.getClassLoader());
        this.live = in.readByte() != 0;
        this.airDate = in.readString();
        this.rating = in.readString();
        this.digitalDate = in.readString();
        this.assetId = in.readString();
        this.mediaType = (MediaHeartbeat.MediaType) in.readSerializable();
    }

    /**
     * Lets Android rebuild a MediaInfo from a Parcel through the Parcel constructor, and create
     * typed arrays of a given size.
     */
    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
