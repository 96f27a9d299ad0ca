/*
 * Describes one playable media item and moves it between Android components as a Parcelable; it is
 * also marked Serializable. The public constructor fills in identity, titles, URLs, the duration
 * string, progress and the radio flag. Other fields keep Java defaults until setters change them.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order with the
 * same types. Duration is stored as text and parsed only when read.
 */
package com.devbrackets.android.exomedia.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;

public class MediaItemBasic  implements Parcelable, Serializable {


    private String idVideo;
    private String title;
    private String secondTitle;
    private String description;
    private String mediaUrl;
    private String artworkUrl;
    private boolean isAudio;
    private boolean requestPrerollFlag;
    private boolean isLive;
    private boolean isAudioStartover;
    private boolean hasAutoplay;
    private String licenseURL;
    private String thumbNailUrl;
    private String duration;
    private String mOffLineCacheDir;
    private boolean mPlayFromOffline;
    private float progress;
    private byte[] licenseKey;
    private boolean isRadio;

    public MediaItemBasic(String idVideo, String title, String secondTitle, String mediaUrl, String artworkUrl, String duration,
                          float progress, boolean isRadio){
        this.idVideo = idVideo;
        this.title = title;
        this.secondTitle = secondTitle;
        this.mediaUrl = mediaUrl;
        this.artworkUrl = artworkUrl;
        this.duration = duration;
        this.progress = progress;
        // Startover is off and autoplay is on for items built this way; description, license URL
        // and the remaining flags stay null or false.
        this.isAudioStartover = false;
        this.hasAutoplay = true;
        this.isRadio = isRadio;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must be added at
     * the same position in both. Booleans come back from one byte, where any nonzero value means
     * true.
     */
    protected MediaItemBasic(Parcel in) {
        idVideo = in.readString();
        title = in.readString();
        secondTitle = in.readString();
        description = in.readString();
        mediaUrl = in.readString();
        artworkUrl = in.readString();
        isAudio = in.readByte() != 0;
        requestPrerollFlag = in.readByte() != 0;
        isLive = in.readByte() != 0;
        isAudioStartover = in.readByte() != 0;
        hasAutoplay = in.readByte() != 0;
        licenseURL = in.readString();
        thumbNailUrl = in.readString();
        duration = in.readString();
        mOffLineCacheDir = in.readString();
        mPlayFromOffline = in.readByte() != 0;
        progress = in.readFloat();
        // Sizes the array from the length prefix and then fills it. readByteArray checks the
        // length stored in the parcel against this array's size, so the two length values written
        // must agree. A zero length gives an empty key, never null.
        licenseKey = new byte[in.readInt()];
        in.readByteArray(licenseKey);
        isRadio = in.readByte() != 0;

    }

    public String getIdVideo() {
        return idVideo;
    }

    public String getTitle() {
        return title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }


    public String getArtworkUrl() {
        return artworkUrl;
    }


    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }


    public boolean hasAutoplay() {
        return hasAutoplay;
    }



    public void setLicenseUrl(String licenseUrl){
        this.licenseURL = licenseUrl;
    }

    public String getLicenseUrl() {
        return licenseURL;
    }


    /**
     * Parses the stored text each time it is called: "12.5" gives 12.5, while null gives 0.0. Text
     * that cannot be parsed, such as "abc", is logged with the item id and also gives 0.0.
     */
    public float getDuration() {
        float value = 0.0f;
        if(duration != null) {
            try {
                value = Float.valueOf(duration);
            } catch (Exception e) {
                Log.e("MediaItemBasic", "Duration value not valid: " + duration + " for videoId: " + idVideo, e);
            }
        }
        return value;
    }

    public void setDuration(float duration) {
        // Stores the float as text, so 90f becomes "90.0", which getDuration parses back to 90.0.
        this.duration = String.valueOf(duration);
    }

    public float getProgress() {
        return progress;
    }

    public String getOffLineCacheDir() {
        return mOffLineCacheDir;
    }

    public void setRequestPrerollFlag(boolean requestPrerollFlag) {
        this.requestPrerollFlag = requestPrerollFlag;
    }

    public boolean isPlayFromOffline() {
        return mPlayFromOffline;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idVideo);
        dest.writeString(title);
        dest.writeString(secondTitle);
        dest.writeString(description);
        dest.writeString(mediaUrl);
        dest.writeString(artworkUrl);
        dest.writeByte((byte) (isAudio ? 1 : 0));
        dest.writeByte((byte) (requestPrerollFlag ? 1 : 0));
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeByte((byte) (isAudioStartover ? 1 : 0));
        dest.writeByte((byte) (hasAutoplay ? 1 : 0));
        dest.writeString(licenseURL);
        dest.writeString(thumbNailUrl);
        dest.writeString(duration);
        dest.writeString(mOffLineCacheDir);
        dest.writeByte((byte) (mPlayFromOffline ? 1 : 0));
        dest.writeFloat(progress);
        // A null key is replaced by an empty array so that the length and bytes can always be
        // written. This changes the field itself, so afterwards getLicenseKey on this object
        // returns an empty array instead of null.
        if(licenseKey == null){
            licenseKey = new byte[0];
        }
        dest.writeInt(licenseKey.length);
        dest.writeByteArray(licenseKey);
        dest.writeByte((byte) (isRadio ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<MediaItemBasic> CREATOR = new Parcelable.Creator<MediaItemBasic>() {
        @Override
        public MediaItemBasic createFromParcel(Parcel in) {
            return new MediaItemBasic(in);
        }

        @Override
        public MediaItemBasic[] newArray(int size) {
            return new MediaItemBasic[size];
        }
    };

    public byte[] getLicenseKey() {
        // Returns the internal array itself, not a copy, so changes made by the caller affect this
        // item.
        return licenseKey;
    }

    public boolean isRadio() {
        return isRadio;
    }
}
