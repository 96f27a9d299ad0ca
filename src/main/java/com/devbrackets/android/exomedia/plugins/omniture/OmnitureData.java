/*
 * Holds the tracking settings for one video and lets them cross Android Parcel boundaries. The
 * fields are a duration, a player id and name, an Omniture name, four flags and a navigation-data
 * map. writeToParcel and the Parcel constructor must handle the fields in the same order: one int,
 * three strings, four flags of one byte each, then the map. Apart from setExternalPlayclick,
 * fields are filled only by the Parcel constructor.
 */
package com.devbrackets.android.exomedia.plugins.omniture;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

@Deprecated
public class OmnitureData implements Parcelable, Serializable
{

    /**
     * Has no setter, so it stays 0 unless the object was read from a Parcel.
     */
    private int mDuration;

    private String mPlayerId;

    private String mOmnitureName;

    private String mPlayerName;

    private boolean mIsStreaming;

    private boolean mExternalPlayclick;

    private boolean mOnlyAdobeInternals;

    private boolean mAvoidSendAdobeInternals;

    /**
     * Extra key/value data sent with each tracked action, which the plugin also writes keys into.
     */
    private HashMap<String, Object> mHashMapNavigationData;


    /**
     * Leaves every field at its Java default: zero duration, null strings and map, and all flags
     * false.
     */
    @Deprecated
    public OmnitureData()
    {
    }

    public int getDuration()
    {
        return mDuration;
    }


    /**
     * Returns the stored map itself, so a caller's put changes this object; it is null after the
     * no-arg constructor.
     */
    public HashMap<String, Object> getNavigationData()
    {
        return mHashMapNavigationData;
    }

    public String getOmnitureName()
    {
        return mOmnitureName;
    }

    public String getPlayerId()
    {
        return mPlayerId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getPlayerName()
    {
        return mPlayerName;
    }

    public boolean isAvoidSendAdobeInternals()
    {
        return mAvoidSendAdobeInternals;
    }

    public boolean isExternalPlayclick()
    {
        return mExternalPlayclick;
    }

    public boolean isOnlyAdobeInternals()
    {
        return mOnlyAdobeInternals;
    }

    public boolean isStreaming()
    {
        return mIsStreaming;
    }

    /**
     * Lets the plugin clear this flag on the shared data once ad playback has been seen.
     */
    public void setExternalPlayclick(boolean externalPlayclick)
    {
        mExternalPlayclick = externalPlayclick;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mDuration);
        dest.writeString(this.mPlayerId);
        dest.writeString(this.mOmnitureName);
        dest.writeString(this.mPlayerName);
        // Each boolean goes out as byte 1 or 0 and is read back with any nonzero byte meaning
        // true.
        dest.writeByte(this.mIsStreaming ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mExternalPlayclick ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mOnlyAdobeInternals ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAvoidSendAdobeInternals ? (byte) 1 : (byte) 0);
        dest.writeMap(this.mHashMapNavigationData);
    }

    protected OmnitureData(Parcel in) {
        this.mDuration = in.readInt();
        this.mPlayerId = in.readString();
        this.mOmnitureName = in.readString();
        this.mPlayerName = in.readString();
        this.mIsStreaming = in.readByte() != 0;
        this.mExternalPlayclick = in.readByte() != 0;
        this.mOnlyAdobeInternals = in.readByte() != 0;
        this.mAvoidSendAdobeInternals = in.readByte() != 0;
        // Read last because writeMap wrote the map last; a change in order on either side shifts
        // every later value.
        this.mHashMapNavigationData = in.readHashMap(Object.class.getClassLoader());
    }

    /**
     * The static creator that Parcelable requires; it rebuilds instances through the protected
     * Parcel constructor.
     */
    public static final Creator<OmnitureData> CREATOR = new Creator<OmnitureData>() {
        @Override
        public OmnitureData createFromParcel(Parcel source) {
            return new OmnitureData(source);
        }

        @Override
        public OmnitureData[] newArray(int size) {
            return new OmnitureData[size];
        }
    };
}
