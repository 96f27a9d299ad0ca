/*
 * Gives media playback the stream keys of each download by request id, through getTracks. The map
 * is filled from the manager's own download index, so it matches what the manager has stored, and
 * the InternalListener registered at construction keeps it current. Every change or removal
 * reported there is also passed on to each Listener in the set.
 */
package app.download;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.scheduler.Requirements;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps an in-memory map of downloads by id. It is filled from the download index at construction
 * and updated by InternalListener. This class's own callbacks only forward to the Listener defaults.
 */
public class DownloadTracker implements DownloadManager.Listener {
    /**
     * A copy-on-write set, so InternalListener can loop over it while listeners are added or
     * removed, and adding the same listener twice has no effect.
     */
    protected final CopyOnWriteArraySet<Listener> listeners;
    /**
     * Holds the latest Download snapshot for each request id; a later snapshot with the same id
     * replaces the earlier one.
     */
    protected final HashMap<String, Download> downloads;
    private final DownloadIndex downloadIndex;
    protected final Context context;
    private final com.google.android.exoplayer2.upstream.DataSource.Factory upstreamFactory;
    protected final Class<? extends DownloadService> downloadServiceClass;

    public DownloadTracker(
            Context context,
            com.google.android.exoplayer2.upstream.DataSource.Factory upstreamFactory,
            DownloadManager downloadManager,
            Class<? extends DownloadService> downloadServiceClass) {
        // Keeps the application context rather than the given one, so the tracker can be held for
        // a long time without keeping a shorter-lived context alive.
        this.context = context.getApplicationContext();
        this.upstreamFactory = upstreamFactory;
        this.downloadServiceClass = downloadServiceClass;
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        // Reads from the index the given manager writes to, so the first load sees the downloads
        // that manager already knows about.
        downloadIndex = downloadManager.getDownloadIndex();
        // The map and listener set are created first, because InternalListener writes to the map
        // and loops over the set as soon as the manager calls it.
        downloadManager.addListener(new InternalListener());
        loadDownloads();
    }

    private void loadDownloads() {
        // The try-with-resources block closes the cursor even when reading fails.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                // Keyed by download.request.id, the same key InternalListener uses for updates and
                // removals.
                downloads.put(download.request.id, download);
            }
        } catch (IOException e) {
            // The failure is logged, not thrown, so construction still finishes, with only the
            // rows read before the error in the map.
            Log.w("DownloadTracker", "Failed to query downloads", e);
        }
    }

    @Override
    public void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {
        DownloadManager.Listener.super.onWaitingForRequirementsChanged(downloadManager, waitingForRequirements);
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        DownloadManager.Listener.super.onDownloadChanged(downloadManager, download, finalException);
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        DownloadManager.Listener.super.onDownloadRemoved(downloadManager, download);
    }

    @Override
    public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean initialized) {
        DownloadManager.Listener.super.onDownloadsPausedChanged(downloadManager, initialized);
    }

    @Override
    public void onRequirementsStateChanged(DownloadManager downloadManager, Requirements requirement, int requirements) {
        DownloadManager.Listener.super.onRequirementsStateChanged(downloadManager, requirement, requirements);
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
        DownloadManager.Listener.super.onIdle(downloadManager);
    }

    @Override
    public void onInitialized(DownloadManager downloadManager) {
        DownloadManager.Listener.super.onInitialized(downloadManager);
    }

    /**
     * Returns an empty list for an unknown id or for a download whose state is 4. Otherwise it
     * returns the stream keys held by that download's request, which playback uses to pick the
     * downloaded tracks.
     */
    public List<StreamKey> getTracks(String id) {
        Download download = downloads.get(id);
        return download != null && download.state != 4 ? download.request.streamKeys : Collections.emptyList();
    }

    /**
     * Only this listener changes the map after construction; its other callbacks only forward to
     * the defaults.
     */
    protected class InternalListener implements DownloadManager.Listener {

        @Override
        public void onWaitingForRequirementsChanged(DownloadManager downloadManager, boolean waitingForRequirements) {
            DownloadManager.Listener.super.onWaitingForRequirementsChanged(downloadManager, waitingForRequirements);
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            // Stores the snapshot before notifying, so a listener that calls getTracks sees the
            // new state.
            downloads.put(download.request.id, download);
            for (Listener listener : listeners) {
                listener.onDownloadChanged(download, false);
            }
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            // Removes the entry first, so getTracks returns an empty list for this id from here
            // on.
            downloads.remove(download.request.id);
            for (Listener listener : listeners) {
                listener.onDownloadChanged(download, true);
            }
        }

        @Override
        public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean initialized) {
            DownloadManager.Listener.super.onDownloadsPausedChanged(downloadManager, initialized);
        }

        @Override
        public void onRequirementsStateChanged(
                DownloadManager downloadManager, Requirements requirement, int requirements) {
            DownloadManager.Listener.super.onRequirementsStateChanged(downloadManager, requirement, requirements);
        }

        @Override
        public void onIdle(DownloadManager downloadManager) {
            DownloadManager.Listener.super.onIdle(downloadManager);
        }

        @Override
        public void onInitialized(DownloadManager downloadManager) {
            DownloadManager.Listener.super.onInitialized(downloadManager);
        }
    }

    /**
     * The remove flag is true only when the download has just been taken out of the map.
     */
    public interface Listener {
        void onDownloadChanged(Download download, boolean remove);
    }
}
