// Stand-in for the TV input companion library's Channel (com.google.android.media.tv.companionlibrary,
// never published to a registry): a TV input's channel, kept as the ContentValues of a row of
// TvContract.Channels, plus the logo URL that the sync stores as the channel's logo.
package com.google.android.media.tv.companionlibrary.model;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract.Channels;

public final class Channel {

    private static final long INVALID_ID = -1;

    private static final String[] STRING_COLUMNS = {
            Channels.COLUMN_PACKAGE_NAME,
            Channels.COLUMN_INPUT_ID,
            Channels.COLUMN_TYPE,
            Channels.COLUMN_SERVICE_TYPE,
            Channels.COLUMN_DISPLAY_NUMBER,
            Channels.COLUMN_DISPLAY_NAME,
            Channels.COLUMN_DESCRIPTION,
            Channels.COLUMN_VIDEO_FORMAT,
            Channels.COLUMN_APP_LINK_TEXT,
            Channels.COLUMN_APP_LINK_ICON_URI,
            Channels.COLUMN_APP_LINK_POSTER_ART_URI,
            Channels.COLUMN_APP_LINK_INTENT_URI,
    };
    private static final String[] LONG_COLUMNS = {
            Channels._ID,
    };
    private static final String[] INT_COLUMNS = {
            Channels.COLUMN_ORIGINAL_NETWORK_ID,
            Channels.COLUMN_SERVICE_ID,
            Channels.COLUMN_APP_LINK_COLOR,
            Channels.COLUMN_SEARCHABLE,
    };

    /** The columns fromCursor reads. */
    public static final String[] PROJECTION = projection();

    private final ContentValues values;
    private final String channelLogo;

    private Channel(ContentValues values, String channelLogo) {
        this.values = values;
        this.channelLogo = channelLogo;
    }

    public long getId() {
        Long id = values.getAsLong(Channels._ID);
        return id == null ? INVALID_ID : id;
    }

    public String getPackageName() {
        return values.getAsString(Channels.COLUMN_PACKAGE_NAME);
    }

    public String getInputId() {
        return values.getAsString(Channels.COLUMN_INPUT_ID);
    }

    public String getType() {
        return values.getAsString(Channels.COLUMN_TYPE);
    }

    public String getDisplayNumber() {
        return values.getAsString(Channels.COLUMN_DISPLAY_NUMBER);
    }

    public String getDisplayName() {
        return values.getAsString(Channels.COLUMN_DISPLAY_NAME);
    }

    public long getOriginalNetworkId() {
        Long id = values.getAsLong(Channels.COLUMN_ORIGINAL_NETWORK_ID);
        return id == null ? INVALID_ID : id;
    }

    /** The URL of the channel's logo, or null; it is not a column of the channels table. */
    public String getChannelLogo() {
        return channelLogo;
    }

    /** Never null: a channel without data gives an empty object. */
    public InternalProviderData getInternalProviderData() {
        return new InternalProviderData(values.getAsByteArray(Channels.COLUMN_INTERNAL_PROVIDER_DATA));
    }

    /** The values to insert or update; the row id is left out. */
    public ContentValues toContentValues() {
        ContentValues copy = new ContentValues(values);
        copy.remove(Channels._ID);
        return copy;
    }

    /** Reads a row of TvContract.Channels; only the PROJECTION columns the cursor has are read. */
    public static Channel fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        for (String column : STRING_COLUMNS) {
            int index = cursor.getColumnIndex(column);
            if (index >= 0 && !cursor.isNull(index)) {
                values.put(column, cursor.getString(index));
            }
        }
        for (String column : LONG_COLUMNS) {
            int index = cursor.getColumnIndex(column);
            if (index >= 0 && !cursor.isNull(index)) {
                values.put(column, cursor.getLong(index));
            }
        }
        for (String column : INT_COLUMNS) {
            int index = cursor.getColumnIndex(column);
            if (index >= 0 && !cursor.isNull(index)) {
                values.put(column, cursor.getInt(index));
            }
        }
        int index = cursor.getColumnIndex(Channels.COLUMN_INTERNAL_PROVIDER_DATA);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(Channels.COLUMN_INTERNAL_PROVIDER_DATA, cursor.getBlob(index));
        }
        return new Channel(values, null);
    }

    @Override
    public String toString() {
        return "Channel{" + values + ", logo=" + channelLogo + "}";
    }

    private static String[] projection() {
        String[] all = new String[STRING_COLUMNS.length + LONG_COLUMNS.length + INT_COLUMNS.length + 1];
        int at = 0;
        for (String[] part : new String[][] {STRING_COLUMNS, LONG_COLUMNS, INT_COLUMNS}) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        all[at] = Channels.COLUMN_INTERNAL_PROVIDER_DATA;
        return all;
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();
        private String channelLogo;

        public Builder() {
        }

        public Builder setPackageName(String packageName) {
            values.put(Channels.COLUMN_PACKAGE_NAME, packageName);
            return this;
        }

        public Builder setInputId(String inputId) {
            values.put(Channels.COLUMN_INPUT_ID, inputId);
            return this;
        }

        public Builder setDisplayNumber(String displayNumber) {
            values.put(Channels.COLUMN_DISPLAY_NUMBER, displayNumber);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setDescription(String description) {
            values.put(Channels.COLUMN_DESCRIPTION, description);
            return this;
        }

        /** The URL of the logo; the sync stores the image as the channel's logo. */
        public Builder setChannelLogo(String channelLogo) {
            this.channelLogo = channelLogo;
            return this;
        }

        /** One of the TvContract.Channels VIDEO_FORMAT_ values, or null. */
        public Builder setVideoFormat(String videoFormat) {
            values.put(Channels.COLUMN_VIDEO_FORMAT, videoFormat);
            return this;
        }

        public Builder setOriginalNetworkId(long originalNetworkId) {
            values.put(Channels.COLUMN_ORIGINAL_NETWORK_ID, originalNetworkId);
            return this;
        }

        public Builder setServiceId(int serviceId) {
            values.put(Channels.COLUMN_SERVICE_ID, serviceId);
            return this;
        }

        /** JSON data of the app's own, as InternalProviderData.toString() writes it. */
        public Builder setInternalProviderData(String internalProviderData) {
            values.put(Channels.COLUMN_INTERNAL_PROVIDER_DATA,
                    new InternalProviderData(internalProviderData).toBytes());
            return this;
        }

        public Builder setAppLinkText(String appLinkText) {
            values.put(Channels.COLUMN_APP_LINK_TEXT, appLinkText);
            return this;
        }

        public Builder setAppLinkColor(int appLinkColor) {
            values.put(Channels.COLUMN_APP_LINK_COLOR, appLinkColor);
            return this;
        }

        public Builder setAppLinkIconUri(String appLinkIconUri) {
            values.put(Channels.COLUMN_APP_LINK_ICON_URI, appLinkIconUri);
            return this;
        }

        public Builder setAppLinkPosterArtUri(String appLinkPosterArtUri) {
            values.put(Channels.COLUMN_APP_LINK_POSTER_ART_URI, appLinkPosterArtUri);
            return this;
        }

        /** Stored as an intent: URI, which the TV app starts when the user opens the app link. */
        public Builder setAppLinkIntent(Intent appLinkIntent) {
            values.put(Channels.COLUMN_APP_LINK_INTENT_URI,
                    appLinkIntent == null ? null : appLinkIntent.toUri(Intent.URI_INTENT_SCHEME));
            return this;
        }

        public Builder setSearchable(boolean searchable) {
            values.put(Channels.COLUMN_SEARCHABLE, searchable ? 1 : 0);
            return this;
        }

        /** One of the TvContract.Channels SERVICE_TYPE_ values. */
        public Builder setServiceType(String serviceType) {
            values.put(Channels.COLUMN_SERVICE_TYPE, serviceType);
            return this;
        }

        public Channel build() {
            return new Channel(new ContentValues(values), channelLogo);
        }
    }
}
