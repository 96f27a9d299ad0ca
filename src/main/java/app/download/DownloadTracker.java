package app.download;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer2.offline.c_2;
import com.google.android.exoplayer2.offline.e_2;
import com.google.android.exoplayer2.offline.f_2;
import com.google.android.exoplayer2.offline.i_2;
import com.google.android.exoplayer2.offline.k_2;
import com.google.android.exoplayer2.offline.m_2;
import com.google.android.exoplayer2.offline.v_2;
import com.google.android.exoplayer2.scheduler.b_2;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps an in-memory map of downloads by id. It is filled from the download index at construction
 * and updated by InternalListener. This class's own callbacks only forward to k_2.
 */
public class DownloadTracker implements i_2.d_2 {
    protected final CopyOnWriteArraySet<Listener> listeners;
    /**
     * Plain HashMap: written by manager callbacks and read by getTracks.
     */
    protected final HashMap<String, c_2> downloads;
    private final f_2 downloadIndex;
    protected final Context context;
    private final com.google.android.exoplayer2.upstream.c_2.a_2 upstreamFactory;
    protected final Class<? extends m_2> downloadServiceClass;

    public DownloadTracker(
            Context context,
            com.google.android.exoplayer2.upstream.c_2.a_2 upstreamFactory,
            i_2 downloadManager,
            Class<? extends m_2> downloadServiceClass) {
        // Stores the application context so the tracker never holds on to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.upstreamFactory = upstreamFactory;
        this.downloadServiceClass = downloadServiceClass;
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        // The index must be fetched before loadDownloads, which queries it.
        downloadIndex = downloadManager.f();
        downloadManager.d(new InternalListener());
        loadDownloads();
    }

    private void loadDownloads() {
        // try-with-resources closes the cursor. On IOException the map keeps whatever rows were
        // loaded before the failure.
        try (e_2 loadedDownloads = downloadIndex.d()) {
            while (loadedDownloads.moveToNext()) {
                c_2 download = loadedDownloads.V();
                // Keyed by download.a.a, the same key InternalListener uses for updates and
                // removals.
                downloads.put(download.a.a, download);
            }
        } catch (IOException e) {
            Log.w("DownloadTracker", "Failed to query downloads", e);
        }
    }

    @Override
    public void a(i_2 downloadManager, boolean waitingForRequirements) {
        k_2.g(this, downloadManager, waitingForRequirements);
    }

    @Override
    public void b(i_2 downloadManager, c_2 download, Exception finalException) {
        k_2.a(this, downloadManager, download, finalException);
    }

    @Override
    public void c(i_2 downloadManager, c_2 download) {
        k_2.b(this, downloadManager, download);
    }

    @Override
    public void d(i_2 downloadManager, boolean initialized) {
        k_2.c(this, downloadManager, initialized);
    }

    @Override
    public void e(i_2 downloadManager, b_2 requirement, int requirements) {
        k_2.f(this, downloadManager, requirement, requirements);
    }

    @Override
    public void f(i_2 downloadManager) {
        k_2.d(this, downloadManager);
    }

    @Override
    public void g(i_2 downloadManager) {
        k_2.e(this, downloadManager);
    }

    public List<v_2> getTracks(String id) {
        c_2 download = downloads.get(id);
        // An unknown id and a download in state 4 both yield an immutable empty list, never null.
        return download != null && download.b != 4 ? download.a.e : Collections.emptyList();
    }

    protected class InternalListener implements i_2.d_2 {

        @Override
        public void a(i_2 downloadManager, boolean waitingForRequirements) {
            k_2.g(this, downloadManager, waitingForRequirements);
        }

        @Override
        public void b(i_2 downloadManager, c_2 download, Exception finalException) {
            // Replaces any earlier entry for the key before listeners are told.
            downloads.put(download.a.a, download);
            for (Listener listener : listeners) {
                listener.onDownloadChanged(download, false);
            }
        }

        @Override
        public void c(i_2 downloadManager, c_2 download) {
            // Removed before listeners run, so they see the map without this download.
            downloads.remove(download.a.a);
            for (Listener listener : listeners) {
                listener.onDownloadChanged(download, true);
            }
        }

        @Override
        public void d(i_2 downloadManager, boolean initialized) {
            k_2.c(this, downloadManager, initialized);
        }

        @Override
        public void e(
                i_2 downloadManager, b_2 requirement, int requirements) {
            k_2.f(this, downloadManager, requirement, requirements);
        }

        @Override
        public void f(i_2 downloadManager) {
            k_2.d(this, downloadManager);
        }

        @Override
        public void g(i_2 downloadManager) {
            k_2.e(this, downloadManager);
        }
    }

    /**
     * Listeners live in a CopyOnWriteArraySet, so they may be added or removed during
     * notification, and adding one twice has no effect.
     */
    public interface Listener {
        void onDownloadChanged(c_2 download, boolean remove);
    }
}
