// Stand-in for the system's TV provider (the content provider of android.media.tv.TvContract's
// authority, which the device's system holds and Robolectric lacks): the start registers it for
// that authority, so the channels, programs, preview programs and Watch Next programs the app writes
// are kept in memory and can be read back. Plain: a table a path, rows as the app wrote them, the
// URIs' id and the input / channel parameters as the only selection; each row belongs to the
// package that wrote it, as the system's provider has it.
package com.android.providers.tv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TvProvider extends ContentProvider {

    /** The rows of each table (channel, program, preview_program, watch_next_program), by id. */
    private final Map<String, Map<Long, ContentValues>> tables = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put(BaseColumns._ID, id);
        // as the system's provider does, a row belongs to the package that wrote it
        row.put(TvContract.Channels.COLUMN_PACKAGE_NAME, getContext().getPackageName());
        table(uri).put(id, row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = rows(uri);
        String[] columns = projection;
        if (columns == null) {
            Set<String> all = new LinkedHashSet<>();
            all.add(BaseColumns._ID);
            for (ContentValues row : rows) {
                all.addAll(row.keySet());
            }
            columns = all.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> rows = rows(uri);
        for (ContentValues row : rows) {
            Long id = row.getAsLong(BaseColumns._ID);
            String packageName = row.getAsString(TvContract.Channels.COLUMN_PACKAGE_NAME);
            row.putAll(values);
            row.put(BaseColumns._ID, id);
            row.put(TvContract.Channels.COLUMN_PACKAGE_NAME, packageName);
        }
        return rows.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = rows(uri);
        for (ContentValues row : rows) {
            table(uri).remove(row.getAsLong(BaseColumns._ID));
        }
        return rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private Map<Long, ContentValues> table(Uri uri) {
        return tables.computeIfAbsent(uri.getPathSegments().get(0), name -> new LinkedHashMap<>());
    }

    /** The rows the URI names: the one of its id, else those of its input or channel, else all. */
    private List<ContentValues> rows(Uri uri) {
        List<ContentValues> rows = new ArrayList<>();
        List<String> segments = uri.getPathSegments();
        String input = uri.getQueryParameter("input");
        String channel = uri.getQueryParameter("channel");
        for (ContentValues row : table(uri).values()) {
            if (segments.size() > 1 && !segments.get(1).equals(row.getAsString(BaseColumns._ID))) {
                continue;
            }
            if (input != null && !input.equals(row.getAsString(TvContract.Channels.COLUMN_INPUT_ID))) {
                continue;
            }
            if (channel != null && !channel.equals(row.getAsString(TvContract.Programs.COLUMN_CHANNEL_ID))) {
                continue;
            }
            rows.add(row);
        }
        return rows;
    }
}
