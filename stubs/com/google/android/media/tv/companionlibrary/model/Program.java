// Stand-in for the TV input companion library's Program (com.google.android.media.tv.companionlibrary,
// never published to a registry): a programme of a TV input's channel, kept as the ContentValues
// of a row of TvContract.Programs.
package com.google.android.media.tv.companionlibrary.model;

import android.content.ContentValues;
import android.media.tv.TvContract.Programs;

public final class Program {

    private final ContentValues values;

    private Program(ContentValues values) {
        this.values = values;
    }

    public long getChannelId() {
        Long id = values.getAsLong(Programs.COLUMN_CHANNEL_ID);
        return id == null ? -1 : id;
    }

    public String getTitle() {
        return values.getAsString(Programs.COLUMN_TITLE);
    }

    public long getStartTimeUtcMillis() {
        Long time = values.getAsLong(Programs.COLUMN_START_TIME_UTC_MILLIS);
        return time == null ? 0 : time;
    }

    public long getEndTimeUtcMillis() {
        Long time = values.getAsLong(Programs.COLUMN_END_TIME_UTC_MILLIS);
        return time == null ? 0 : time;
    }

    /** The values to insert into TvContract.Programs. */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    @Override
    public String toString() {
        return "Program{" + values + "}";
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder() {
        }

        public Builder setChannelId(long channelId) {
            values.put(Programs.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public Builder setTitle(String title) {
            values.put(Programs.COLUMN_TITLE, title);
            return this;
        }

        public Builder setEpisodeTitle(String episodeTitle) {
            values.put(Programs.COLUMN_EPISODE_TITLE, episodeTitle);
            return this;
        }

        public Builder setSeasonTitle(String seasonTitle) {
            values.put(Programs.COLUMN_SEASON_TITLE, seasonTitle);
            return this;
        }

        /** The display text wins; without it a positive number is shown. */
        public Builder setSeasonNumber(String seasonDisplayNumber, int seasonNumber) {
            values.put(Programs.COLUMN_SEASON_DISPLAY_NUMBER,
                    displayNumber(seasonDisplayNumber, seasonNumber));
            return this;
        }

        /** The display text wins; without it a positive number is shown. */
        public Builder setEpisodeNumber(String episodeDisplayNumber, int episodeNumber) {
            values.put(Programs.COLUMN_EPISODE_DISPLAY_NUMBER,
                    displayNumber(episodeDisplayNumber, episodeNumber));
            return this;
        }

        public Builder setDescription(String description) {
            values.put(Programs.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setLongDescription(String longDescription) {
            values.put(Programs.COLUMN_LONG_DESCRIPTION, longDescription);
            return this;
        }

        public Builder setPosterArtUri(String posterArtUri) {
            values.put(Programs.COLUMN_POSTER_ART_URI, posterArtUri);
            return this;
        }

        public Builder setThumbnailUri(String thumbnailUri) {
            values.put(Programs.COLUMN_THUMBNAIL_URI, thumbnailUri);
            return this;
        }

        /** Genres from TvContract.Programs.Genres; null clears them. */
        public Builder setCanonicalGenres(String[] genres) {
            values.put(Programs.COLUMN_CANONICAL_GENRE, genres == null ? null : Programs.Genres.encode(genres));
            return this;
        }

        /** The broadcaster's own genre names; null clears them. */
        public Builder setBroadcastGenres(String[] genres) {
            values.put(Programs.COLUMN_BROADCAST_GENRE, genres == null ? null : Programs.Genres.encode(genres));
            return this;
        }

        public Builder setSearchable(boolean searchable) {
            values.put(Programs.COLUMN_SEARCHABLE, searchable ? 1 : 0);
            return this;
        }

        public Builder setRecordingProhibited(boolean prohibited) {
            values.put(Programs.COLUMN_RECORDING_PROHIBITED, prohibited ? 1 : 0);
            return this;
        }

        public Builder setInternalProviderData(InternalProviderData data) {
            values.put(Programs.COLUMN_INTERNAL_PROVIDER_DATA, data == null ? null : data.toBytes());
            return this;
        }

        public Builder setStartTimeUtcMillis(long startTimeUtcMillis) {
            values.put(Programs.COLUMN_START_TIME_UTC_MILLIS, startTimeUtcMillis);
            return this;
        }

        public Builder setEndTimeUtcMillis(long endTimeUtcMillis) {
            values.put(Programs.COLUMN_END_TIME_UTC_MILLIS, endTimeUtcMillis);
            return this;
        }

        public Program build() {
            return new Program(new ContentValues(values));
        }

        private static String displayNumber(String text, int number) {
            if (text != null) {
                return text;
            }
            return number > 0 ? String.valueOf(number) : null;
        }
    }
}
