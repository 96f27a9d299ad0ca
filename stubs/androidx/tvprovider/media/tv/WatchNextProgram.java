// Stand-in for androidx.tvprovider's WatchNextProgram (androidx.tvprovider:tvprovider), which the
// project's registries do not serve: a row of the launcher's Watch Next list, as ContentValues.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract.WatchNextPrograms;
import android.net.Uri;

/**
 * The library class has a getter for each column it holds; this stub offers getters only for the
 * id, content id, series id, episode display number and title.
 */
public final class WatchNextProgram {

    private static final long INVALID_ID = -1;

    private static final String[] LONG_COLUMNS = {
            WatchNextPrograms._ID,
            WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS,
    };
    private static final String[] INT_COLUMNS = {
            WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE,
            WatchNextPrograms.COLUMN_TYPE,
            WatchNextPrograms.COLUMN_POSTER_ART_ASPECT_RATIO,
            WatchNextPrograms.COLUMN_DURATION_MILLIS,
            WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS,
    };
    private static final String[] STRING_COLUMNS = {
            WatchNextPrograms.COLUMN_CONTENT_ID,
            WatchNextPrograms.COLUMN_SERIES_ID,
            WatchNextPrograms.COLUMN_TITLE,
            WatchNextPrograms.COLUMN_SHORT_DESCRIPTION,
            WatchNextPrograms.COLUMN_POSTER_ART_URI,
            WatchNextPrograms.COLUMN_INTENT_URI,
            WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER,
            WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER,
    };

    /** The columns fromCursor reads. */
    public static final String[] PROJECTION = concat(LONG_COLUMNS, INT_COLUMNS, STRING_COLUMNS);

    private final ContentValues values;

    private WatchNextProgram(ContentValues values) {
        this.values = values;
    }

    public long getId() {
        Long id = values.getAsLong(WatchNextPrograms._ID);
        return id == null ? INVALID_ID : id;
    }

    public String getContentId() {
        return values.getAsString(WatchNextPrograms.COLUMN_CONTENT_ID);
    }

    public String getSeriesId() {
        return values.getAsString(WatchNextPrograms.COLUMN_SERIES_ID);
    }

    public String getEpisodeNumber() {
        return values.getAsString(WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER);
    }

    public String getTitle() {
        return values.getAsString(WatchNextPrograms.COLUMN_TITLE);
    }

    /** The values to insert or update; the row id is left out. */
    public ContentValues toContentValues() {
        ContentValues copy = new ContentValues(values);
        copy.remove(WatchNextPrograms._ID);
        return copy;
    }

    /** Reads the PROJECTION columns the cursor has; null cells stay unset. */
    public static WatchNextProgram fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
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
        for (String column : STRING_COLUMNS) {
            int index = cursor.getColumnIndex(column);
            if (index >= 0 && !cursor.isNull(index)) {
                values.put(column, cursor.getString(index));
            }
        }
        return new WatchNextProgram(values);
    }

    @Override
    public String toString() {
        return "WatchNextProgram{" + values + "}";
    }

    private static String[] concat(String[]... parts) {
        int size = 0;
        for (String[] part : parts) {
            size += part.length;
        }
        String[] all = new String[size];
        int at = 0;
        for (String[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        return all;
    }

    public static final class Builder {
        private final ContentValues values;

        public Builder() {
            values = new ContentValues();
        }

        /** Starts from a copy of the program's values, its id included. */
        public Builder(WatchNextProgram other) {
            values = new ContentValues(other.values);
        }

        public Builder setContentId(String contentId) {
            values.put(WatchNextPrograms.COLUMN_CONTENT_ID, contentId);
            return this;
        }

        /** One of WATCH_NEXT_TYPE_CONTINUE (0), _NEXT (1), _NEW (2), _WATCHLIST (3). */
        public Builder setWatchNextType(int watchNextType) {
            values.put(WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, watchNextType);
            return this;
        }

        /** One of the TvContract TYPE_ values, e.g. TYPE_MOVIE (0) or TYPE_TV_EPISODE (3). */
        public Builder setType(int type) {
            values.put(WatchNextPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setTitle(String title) {
            values.put(WatchNextPrograms.COLUMN_TITLE, title);
            return this;
        }

        public Builder setDescription(String description) {
            values.put(WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        /** One of the ASPECT_RATIO_ values, e.g. ASPECT_RATIO_16_9 (0). */
        public Builder setPosterArtAspectRatio(int ratio) {
            values.put(WatchNextPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return this;
        }

        public Builder setPosterArtUri(Uri posterArtUri) {
            values.put(WatchNextPrograms.COLUMN_POSTER_ART_URI,
                    posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        public Builder setDurationMillis(int durationMillis) {
            values.put(WatchNextPrograms.COLUMN_DURATION_MILLIS, durationMillis);
            return this;
        }

        public Builder setIntentUri(Uri intentUri) {
            values.put(WatchNextPrograms.COLUMN_INTENT_URI,
                    intentUri == null ? null : intentUri.toString());
            return this;
        }

        public Builder setSeasonNumber(int seasonNumber) {
            values.put(WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER, String.valueOf(seasonNumber));
            return this;
        }

        public Builder setEpisodeNumber(int episodeNumber) {
            values.put(WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER, String.valueOf(episodeNumber));
            return this;
        }

        public Builder setLastEngagementTimeUtcMillis(long lastEngagementTimeUtcMillis) {
            values.put(WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS,
                    lastEngagementTimeUtcMillis);
            return this;
        }

        public Builder setLastPlaybackPositionMillis(int lastPlaybackPositionMillis) {
            values.put(WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS,
                    lastPlaybackPositionMillis);
            return this;
        }

        public WatchNextProgram build() {
            return new WatchNextProgram(new ContentValues(values));
        }
    }
}
