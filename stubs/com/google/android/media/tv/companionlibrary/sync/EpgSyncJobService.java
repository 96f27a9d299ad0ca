// Stand-in for the TV input companion library's EpgSyncJobService
// (com.google.android.media.tv.companionlibrary, never published to a registry): a JobService that
// writes the app's channels, their logos and their programmes into the TV provider (TvContract)
// for one TV input, and reports its progress by local broadcast (ACTION_SYNC_STATUS_CHANGED).
package com.google.android.media.tv.companionlibrary.sync;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.PersistableBundle;
import android.util.LongSparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.media.tv.companionlibrary.model.Channel;
import com.google.android.media.tv.companionlibrary.model.Program;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class EpgSyncJobService extends JobService {

    public static final String PREFERENCE_EPG_SYNC =
            "com.google.android.media.tv.companionlibrary.sync.preferences";
    public static final String BUNDLE_KEY_INPUT_ID =
            "com.google.android.media.tv.companionlibrary.bundle_key_input_id";
    public static final String BUNDLE_KEY_SYNC_PERIOD =
            "com.google.android.media.tv.companionlibrary.bundle_key_sync_period";
    public static final String ACTION_SYNC_STATUS_CHANGED =
            "com.google.android.media.tv.companionlibrary.ACTION_SYNC_STATUS_CHANGED";
    public static final String SYNC_STATUS = "com.google.android.media.tv.companionlibrary.sync_status";
    public static final String SYNC_STARTED = "sync_started";
    public static final String SYNC_SCANNED = "sync_scanned";
    public static final String SYNC_FINISHED = "sync_finished";
    public static final String SYNC_ERROR = "sync_error";
    public static final String BUNDLE_KEY_SCANNED_CHANNEL_COUNT = "scanned_channel_count";
    public static final String BUNDLE_KEY_TOTAL_CHANNEL_COUNT = "total_channel_count";
    public static final String BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NAME = "scanned_channel_display_name";
    public static final String BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NUMBER = "scanned_channel_display_number";
    public static final String BUNDLE_KEY_ERROR_REASON = "error_reason";

    public static final int ERROR_INPUT_ID_NULL = 1;
    public static final int ERROR_NO_CHANNELS = 2;
    public static final int ERROR_DATABASE_INSERT = 3;

    /** How often the periodic sync runs, and how far ahead it writes programmes, by default. */
    public static final long DEFAULT_SYNC_PERIOD_MILLIS = TimeUnit.HOURS.toMillis(12);
    public static final long DEFAULT_PERIODIC_EPG_DURATION_MILLIS = TimeUnit.HOURS.toMillis(48);
    /** How far ahead an immediate sync writes programmes. */
    public static final long DEFAULT_IMMEDIATE_EPG_DURATION_MILLIS = TimeUnit.HOURS.toMillis(24);

    private static final int PERIODIC_SYNC_JOB_ID = 0;
    private static final int REQUEST_SYNC_JOB_ID = 1;

    private final List<Thread> running = new ArrayList<>();

    /** The channels of the input, as the app knows them. */
    public abstract List<Channel> getChannels();

    /** The programmes of the stored channel (its id set) between startMs and endMs. */
    public abstract List<Program> getProgramsForChannel(Uri channelUri, Channel channel, long startMs, long endMs);

    /** Starts the sync on a worker thread; the job finishes when the thread does. */
    @Override
    public boolean onStartJob(final JobParameters params) {
        final PersistableBundle extras = params.getExtras();
        final String inputId = extras.getString(BUNDLE_KEY_INPUT_ID);
        final long duration = extras.getLong(BUNDLE_KEY_SYNC_PERIOD, DEFAULT_IMMEDIATE_EPG_DURATION_MILLIS);
        Thread worker = new Thread(() -> {
            try {
                sync(inputId, duration);
            } finally {
                synchronized (running) {
                    running.remove(Thread.currentThread());
                }
                jobFinished(params, false);
            }
        }, "EpgSync");
        synchronized (running) {
            running.add(worker);
        }
        worker.start();
        return true;
    }

    /** Interrupts the running syncs and asks for the job to be run again. */
    @Override
    public boolean onStopJob(JobParameters params) {
        synchronized (running) {
            for (Thread thread : running) {
                thread.interrupt();
            }
            running.clear();
        }
        return true;
    }

    private void sync(String inputId, long durationMs) {
        if (inputId == null) {
            broadcastError(null, ERROR_INPUT_ID_NULL);
            return;
        }
        broadcast(new Intent(ACTION_SYNC_STATUS_CHANGED)
                .putExtra(BUNDLE_KEY_INPUT_ID, inputId)
                .putExtra(SYNC_STATUS, SYNC_STARTED));
        List<Channel> channels = getChannels();
        if (channels == null || channels.isEmpty()) {
            broadcastError(inputId, ERROR_NO_CHANNELS);
            return;
        }
        try {
            writeChannels(inputId, channels);
            List<Channel> stored = readChannels(inputId);
            long startMs = System.currentTimeMillis();
            long endMs = startMs + durationMs;
            for (int i = 0; i < stored.size(); i++) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                Channel channel = stored.get(i);
                Uri channelUri = TvContract.buildChannelUri(channel.getId());
                List<Program> programs = getProgramsForChannel(channelUri, channel, startMs, endMs);
                writePrograms(channel.getId(), programs);
                broadcast(new Intent(ACTION_SYNC_STATUS_CHANGED)
                        .putExtra(BUNDLE_KEY_INPUT_ID, inputId)
                        .putExtra(SYNC_STATUS, SYNC_SCANNED)
                        .putExtra(BUNDLE_KEY_SCANNED_CHANNEL_COUNT, i + 1)
                        .putExtra(BUNDLE_KEY_TOTAL_CHANNEL_COUNT, stored.size())
                        .putExtra(BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NAME, channel.getDisplayName())
                        .putExtra(BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NUMBER, channel.getDisplayNumber()));
            }
        } catch (RuntimeException e) {
            broadcastError(inputId, ERROR_DATABASE_INSERT);
            return;
        }
        broadcast(new Intent(ACTION_SYNC_STATUS_CHANGED)
                .putExtra(BUNDLE_KEY_INPUT_ID, inputId)
                .putExtra(SYNC_STATUS, SYNC_FINISHED));
    }

    /**
     * Updates the input's stored channels that have the same original network id, inserts the
     * others, deletes the stored ones the app no longer has and stores each channel's logo.
     */
    private void writeChannels(String inputId, List<Channel> channels) {
        ContentResolver resolver = getContentResolver();
        LongSparseArray<Long> rowIds = new LongSparseArray<>();
        try (Cursor cursor = resolver.query(TvContract.buildChannelsUriForInput(inputId),
                new String[] {TvContract.Channels._ID, TvContract.Channels.COLUMN_ORIGINAL_NETWORK_ID},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                rowIds.put(cursor.getLong(1), cursor.getLong(0));
            }
        }
        for (Channel channel : channels) {
            ContentValues values = channel.toContentValues();
            values.put(TvContract.Channels.COLUMN_INPUT_ID, inputId);
            if (channel.getType() == null) {
                values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_OTHER);
            }
            Long rowId = rowIds.get(channel.getOriginalNetworkId());
            Uri channelUri;
            if (rowId == null) {
                channelUri = resolver.insert(TvContract.Channels.CONTENT_URI, values);
                if (channelUri == null) {
                    throw new IllegalStateException("Channel not inserted: " + channel);
                }
            } else {
                channelUri = TvContract.buildChannelUri(rowId);
                resolver.update(channelUri, values, null, null);
                rowIds.remove(channel.getOriginalNetworkId());
            }
            if (channel.getChannelLogo() != null) {
                storeLogo(TvContract.buildChannelLogoUri(channelUri), channel.getChannelLogo());
            }
        }
        for (int i = 0; i < rowIds.size(); i++) {
            resolver.delete(TvContract.buildChannelUri(rowIds.valueAt(i)), null, null);
        }
    }

    private List<Channel> readChannels(String inputId) {
        List<Channel> channels = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(TvContract.buildChannelsUriForInput(inputId),
                Channel.PROJECTION, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                channels.add(Channel.fromCursor(cursor));
            }
        }
        return channels;
    }

    /** Replaces the channel's programmes by the given ones. */
    private void writePrograms(long channelId, List<Program> programs) {
        ContentResolver resolver = getContentResolver();
        // Each sync deletes all of the channel's stored programmes and bulk-inserts the new list.
        // The library's EpgSyncJobService works differently: it merges the new programmes into the
        // stored ones, updating or replacing the old rows that overlap the new ones.
        resolver.delete(TvContract.buildProgramsUriForChannel(channelId), null, null);
        if (programs == null || programs.isEmpty()) {
            return;
        }
        ContentValues[] rows = new ContentValues[programs.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = programs.get(i).toContentValues();
            rows[i].put(TvContract.Programs.COLUMN_CHANNEL_ID, channelId);
        }
        resolver.bulkInsert(TvContract.Programs.CONTENT_URI, rows);
    }

    /** Copies the image at the URL into the channel's logo; a logo that cannot be read is skipped. */
    private void storeLogo(Uri logoUri, String logoUrl) {
        try (InputStream in = new URL(logoUrl).openStream();
             OutputStream out = getContentResolver().openOutputStream(logoUri)) {
            if (out == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            // The channel keeps no logo.
        }
    }

    private void broadcastError(String inputId, int reason) {
        broadcast(new Intent(ACTION_SYNC_STATUS_CHANGED)
                .putExtra(BUNDLE_KEY_INPUT_ID, inputId)
                .putExtra(SYNC_STATUS, SYNC_ERROR)
                .putExtra(BUNDLE_KEY_ERROR_REASON, reason));
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** Runs a sync of the input soon, writing DEFAULT_IMMEDIATE_EPG_DURATION_MILLIS of programmes. */
    public static void requestImmediateSync(Context context, String inputId, ComponentName jobServiceComponent) {
        requestImmediateSync(context, inputId, DEFAULT_IMMEDIATE_EPG_DURATION_MILLIS, jobServiceComponent);
    }

    public static void requestImmediateSync(Context context, String inputId, long syncDurationMillis,
            ComponentName jobServiceComponent) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(BUNDLE_KEY_INPUT_ID, inputId);
        extras.putLong(BUNDLE_KEY_SYNC_PERIOD, syncDurationMillis);
        JobInfo job = new JobInfo.Builder(REQUEST_SYNC_JOB_ID, jobServiceComponent)
                .setExtras(extras)
                .setOverrideDeadline(TimeUnit.SECONDS.toMillis(1))
                .build();
        scheduler(context).schedule(job);
    }

    public static void setUpPeriodicSync(Context context, String inputId, ComponentName jobServiceComponent) {
        setUpPeriodicSync(context, inputId, jobServiceComponent, DEFAULT_SYNC_PERIOD_MILLIS,
                DEFAULT_PERIODIC_EPG_DURATION_MILLIS);
    }

    /** Syncs the input every fullSyncPeriod, writing syncDuration of programmes each time. */
    public static void setUpPeriodicSync(Context context, String inputId, ComponentName jobServiceComponent,
            long fullSyncPeriod, long syncDuration) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(BUNDLE_KEY_INPUT_ID, inputId);
        extras.putLong(BUNDLE_KEY_SYNC_PERIOD, syncDuration);
        JobInfo job = new JobInfo.Builder(PERIODIC_SYNC_JOB_ID, jobServiceComponent)
                .setExtras(extras)
                .setPeriodic(fullSyncPeriod)
                .setPersisted(true)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        scheduler(context).schedule(job);
    }

    /** Cancels the periodic and the immediate sync; other jobs of the app stay. */
    public static void cancelAllSyncRequests(Context context) {
        JobScheduler scheduler = scheduler(context);
        scheduler.cancel(PERIODIC_SYNC_JOB_ID);
        scheduler.cancel(REQUEST_SYNC_JOB_ID);
    }

    private static JobScheduler scheduler(Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
