package app.download;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.d2_2;
import com.google.android.exoplayer2.offline.i_2;
import com.google.android.exoplayer2.offline.m_2;
import com.google.android.exoplayer2.offline.r_2;
import com.google.android.exoplayer2.offline.v_2;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.j_2;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.h_2;
import com.google.android.exoplayer2.upstream.e_2;
import com.google.android.exoplayer2.upstream.f_2;
import com.google.android.exoplayer2.util.s0_2;

import manifest.DashManifestParser;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds cache-backed DASH and HLS media sources for downloaded content. The download manager and
 * tracker are created lazily on first use.
 */
public class DownloadMediaSourceFactory {
    private static final String TAG = "a";
    /**
     * Static and keyed by absolute content path, so every factory for the same directory shares
     * one cache. Entries are never removed, so a cache lives as long as the process.
     */
    private static final Map<String, h_2> downloadCaches = new HashMap<>();
    /**
     * Held weakly so this factory does not keep the context alive. Each use reads it again through
     * context.get().
     */
    private final WeakReference<Context> context;
    private final Class<? extends m_2> downloadServiceClass;
    private final File downloadDirectory;

    private i_2 downloadManager;
    private DownloadTracker downloadTracker;
    private database.DatabaseProvider databaseProvider;
    private final OfflineHelper helper;

    public DownloadMediaSourceFactory(Context context, File downloadDirectory, Class<? extends m_2> downloadServiceClass) {
        Log.d(TAG, "DownloadBuilder() called with:  downloadDirectory = [" + downloadDirectory + "]");
        this.context = new WeakReference<>(context);
        this.downloadDirectory = downloadDirectory;
        this.downloadServiceClass = downloadServiceClass;
        this.helper = new OfflineHelper();
    }

    /**
     * builds the dash chunk source factory
     */
    private com.google.android.exoplayer2.source.dash.c_2.a_2 createDashSourceFactory() {
        return new j_2.a_2(createCacheDataSourceFactory());
    }

    private com.google.android.exoplayer2.upstream.c_2.a_2 createCacheDataSourceFactory() {
        // Each call builds new data source factories, but they all read through the one shared
        // cache returned by getDownloadCache.
        return buildCacheDataSourceFactory(new e_2.a_2(context.get(), createHttpDataSourceFactory()), getDownloadCache());
    }

    private com.google.android.exoplayer2.upstream.j_2 createHttpDataSourceFactory() {
        String userAgent = s0_2.n0(context.get(), "SampleVideoPlayer");
        return new f_2.b_2().d(userAgent);
    }

    /**
     * Create A DataSourceFactory that works on top of the download cache
     *
     * @param upstreamFactory The main DataSourceFactory it will fall back to
     * @param cache           the cache we are requesting
     * @return a cache backed DataSourceFactory
     */
    private static com.google.android.exoplayer2.upstream.cache.a_2.c_2 buildCacheDataSourceFactory(
            e_2.a_2 upstreamFactory, Cache cache) {
        return new com.google.android.exoplayer2.upstream.cache.a_2.c_2()
                .i(cache)
                .n(upstreamFactory)
                .j(new FileDataSource.b_2())
                .k(null)
                .m(1)
                .l(null);
    }

    /**
     * a wrapper function for standardize database provider initialize
     *
     * @return the database reference
     */
    private database.DatabaseProvider getDatabaseProvider() {
        // Created once per factory on first call and reused by the cache and the download index.
        if (databaseProvider == null) {
            databaseProvider = new database.DefaultDatabaseProvider(context.get());
        }
        return databaseProvider;
    }

    /**
     * gets the cache or creates it if the cache does not exist yet; caches are shared per directory
     *
     * @return the offline cache
     */
    private h_2 getDownloadCache() {
        // The cache lives in the "content" subdirectory of the download directory. Only the first
        // factory for a path builds it, and later factories reuse it.
        File downloadContentDirectory = new File(getDownloadDirectory(), "content");
        if (downloadCaches.containsKey(downloadContentDirectory.getAbsolutePath())) {
            return downloadCaches.get(downloadContentDirectory.getAbsolutePath());
        } else {
            // The return value is ignored. It is also false when the directory already exists.
            downloadContentDirectory.mkdirs();
            h_2 cache =
                    new h_2(
                            downloadContentDirectory,
                            new eviction.DownloadCacheEvictor(),
                            getDatabaseProvider());
            downloadCaches.put(downloadContentDirectory.getAbsolutePath(), cache);
            return cache;
        }
    }

    /**
     * @return the download directory used to construct the cache
     */
    public File getDownloadDirectory() {
        return downloadDirectory;
    }

    /**
     * @return the download tracker used to track downloads
     */
    public DownloadTracker getDownloadTracker() {
        // Creates the manager on first call, so the tracker returned here is set once
        // initialization has succeeded.
        initDownloadManager();
        return downloadTracker;
    }

    /**
     * creates the dash media source
     *
     * @param uri the uri of the object
     * @param id  the id for the track reference
     * @param tag the configuration applied to the media item
     * @return the dash media source.
     */
    private DashMediaSource createDashMediaSource(final Uri uri, String id, d2_2.f_2 tag) {
        // The manifest parser is paired with the stored track list for id. That list is empty when
        // no download is recorded or its state is 4.
        return new DashMediaSource.Factory(createDashSourceFactory(), createCacheDataSourceFactory())
                .g(
                        new r_2<>(
                                new DashManifestParser(),
                                getOfflineTracks(id)
                        )
                )
                .a(new d2_2.c_2().c(tag).i(uri).a());
    }

    /**
     * Creates the hls media source
     *
     * @param uri the uri of the object
     * @param id  the id for the track reference
     * @param tag the configuration applied to the media item
     * @return the hls media source
     */
    private HlsMediaSource createHlsMediaSource(final Uri uri, String id, d2_2.f_2 tag) {
        // HLS takes the stored track list on the media item itself rather than through a parser.
        return new HlsMediaSource.Factory(createCacheDataSourceFactory())
                .a(
                        new d2_2.c_2()
                                .i(uri)
                                .c(tag)
                                .f(getOfflineTracks(id))
                                .a()
                );
    }

    /**
     * get offline tracks for the specific id
     *
     * @param id the id of the object
     * @return the list of tracks for the given id
     */
    private List<v_2> getOfflineTracks(String id) {
        // Can trigger creation of the download manager and tracker.
        return getDownloadTracker().getTracks(id);
    }

    /**
     * Initializes the downloadManager and downloadTracker
     */
    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            com.google.android.exoplayer2.offline.a_2 downloadIndex = new com.google.android.exoplayer2.offline.a_2(getDatabaseProvider());
            downloadManager = new i_2(context.get(), downloadIndex, new com.google.android.exoplayer2.offline.b_2(
                    new com.google.android.exoplayer2.upstream.cache.a_2.c_2()
                            .i(getDownloadCache())
                            .n(createHttpDataSourceFactory()), Runnable::run));

            downloadManager.w(1);
            // The tracker registers its own InternalListener in its constructor and is then added
            // as a listener itself, so the manager notifies both.
            downloadTracker =
                    new DownloadTracker(
                            context.get(),
                            createCacheDataSourceFactory(),
                            downloadManager,
                            downloadServiceClass
                    );
            downloadManager.d(downloadTracker);
        }
    }

    /**
     * Public interface for creating offline media sources
     *
     * @param uri the uri of the object
     * @param id  the id for the track reference
     * @param tag the configuration applied to the media item
     * @return a cache aware video source either Hls or Dash
     */
    public MediaSource createMediaSource(Uri uri, String id, d2_2.f_2 tag) {
        // Only the results 0 and 2 have a source here.
        int type = s0_2.q0(uri, null);
        switch (type) {
            case 0: {
                return createDashMediaSource(uri, id, tag);
            }
            case 2: {
                return createHlsMediaSource(uri, id, tag);
            }
            default: {
                // Any other type fails, so callers must pass a URI that resolves to DASH or HLS.
                throw new IllegalStateException("Unsupported offline type: " + type);
            }
        }
    }
}
