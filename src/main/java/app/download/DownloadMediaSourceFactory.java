package app.download;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;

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
    private static final Map<String, SimpleCache> downloadCaches = new HashMap<>();
    /**
     * Held weakly so this factory does not keep the context alive. Each use reads it again through
     * context.get().
     */
    private final WeakReference<Context> context;
    private final Class<? extends DownloadService> downloadServiceClass;
    private final File downloadDirectory;

    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;
    private com.google.android.exoplayer2.database.DatabaseProvider databaseProvider;
    private final OfflineHelper helper;

    public DownloadMediaSourceFactory(Context context, File downloadDirectory, Class<? extends DownloadService> downloadServiceClass) {
        Log.d(TAG, "DownloadBuilder() called with:  downloadDirectory = [" + downloadDirectory + "]");
        this.context = new WeakReference<>(context);
        this.downloadDirectory = downloadDirectory;
        this.downloadServiceClass = downloadServiceClass;
        this.helper = new OfflineHelper();
    }

    /**
     * builds the dash chunk source factory
     */
    private com.google.android.exoplayer2.source.dash.DashChunkSource.Factory createDashSourceFactory() {
        return new DefaultDashChunkSource.Factory(createCacheDataSourceFactory());
    }

    private com.google.android.exoplayer2.upstream.DataSource.Factory createCacheDataSourceFactory() {
        // Each call builds new data source factories, but they all read through the one shared
        // cache returned by getDownloadCache.
        return buildCacheDataSourceFactory(new DefaultDataSource.Factory(context.get(), createHttpDataSourceFactory()), getDownloadCache());
    }

    private com.google.android.exoplayer2.upstream.HttpDataSource.Factory createHttpDataSourceFactory() {
        String userAgent = Util.getUserAgent(context.get(), "SampleVideoPlayer");
        return new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
    }

    /**
     * Create A DataSourceFactory that works on top of the download cache
     *
     * @param upstreamFactory The main DataSourceFactory it will fall back to
     * @param cache           the cache we are requesting
     * @return a cache backed DataSourceFactory
     */
    private static com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory buildCacheDataSourceFactory(
            DefaultDataSource.Factory upstreamFactory, Cache cache) {
        return new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(null)
                .setFlags(com.google.android.exoplayer2.upstream.cache.CacheDataSource.FLAG_BLOCK_ON_CACHE)
                .setEventListener(null);
    }

    /**
     * a wrapper function for standardize database provider initialize
     *
     * @return the database reference
     */
    private com.google.android.exoplayer2.database.DatabaseProvider getDatabaseProvider() {
        // Created once per factory on first call and reused by the cache and the download index.
        if (databaseProvider == null) {
            databaseProvider = new com.google.android.exoplayer2.database.StandaloneDatabaseProvider(context.get());
        }
        return databaseProvider;
    }

    /**
     * gets the cache or creates it if the cache does not exist yet; caches are shared per directory
     *
     * @return the offline cache
     */
    private SimpleCache getDownloadCache() {
        // The cache lives in the "content" subdirectory of the download directory. Only the first
        // factory for a path builds it, and later factories reuse it.
        File downloadContentDirectory = new File(getDownloadDirectory(), "content");
        if (downloadCaches.containsKey(downloadContentDirectory.getAbsolutePath())) {
            return downloadCaches.get(downloadContentDirectory.getAbsolutePath());
        } else {
            // The return value is ignored. It is also false when the directory already exists.
            downloadContentDirectory.mkdirs();
            SimpleCache cache =
                    new SimpleCache(
                            downloadContentDirectory,
                            new com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor(),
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
    private DashMediaSource createDashMediaSource(final Uri uri, String id, MediaItem.DrmConfiguration tag) {
        // The manifest parser is paired with the stored track list for id. That list is empty when
        // no download is recorded or its state is 4.
        return new DashMediaSource.Factory(createDashSourceFactory(), createCacheDataSourceFactory())
                .setManifestParser(
                        new FilteringManifestParser<>(
                                new DashManifestParser(),
                                getOfflineTracks(id)
                        )
                )
                .createMediaSource(new MediaItem.Builder().setDrmConfiguration(tag).setUri(uri).build());
    }

    /**
     * Creates the hls media source
     *
     * @param uri the uri of the object
     * @param id  the id for the track reference
     * @param tag the configuration applied to the media item
     * @return the hls media source
     */
    private HlsMediaSource createHlsMediaSource(final Uri uri, String id, MediaItem.DrmConfiguration tag) {
        // HLS takes the stored track list on the media item itself rather than through a parser.
        return new HlsMediaSource.Factory(createCacheDataSourceFactory())
                .createMediaSource(
                        new MediaItem.Builder()
                                .setUri(uri)
                                .setDrmConfiguration(tag)
                                .setStreamKeys(getOfflineTracks(id))
                                .build()
                );
    }

    /**
     * get offline tracks for the specific id
     *
     * @param id the id of the object
     * @return the list of tracks for the given id
     */
    private List<StreamKey> getOfflineTracks(String id) {
        // Can trigger creation of the download manager and tracker.
        return getDownloadTracker().getTracks(id);
    }

    /**
     * Initializes the downloadManager and downloadTracker
     */
    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            com.google.android.exoplayer2.offline.DefaultDownloadIndex downloadIndex = new com.google.android.exoplayer2.offline.DefaultDownloadIndex(getDatabaseProvider());
            downloadManager = new DownloadManager(context.get(), downloadIndex, new com.google.android.exoplayer2.offline.DefaultDownloaderFactory(
                    new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory()
                            .setCache(getDownloadCache())
                            .setUpstreamDataSourceFactory(createHttpDataSourceFactory()), Runnable::run));

            downloadManager.setMaxParallelDownloads(1);
            // The tracker registers its own InternalListener in its constructor and is then added
            // as a listener itself, so the manager notifies both.
            downloadTracker =
                    new DownloadTracker(
                            context.get(),
                            createCacheDataSourceFactory(),
                            downloadManager,
                            downloadServiceClass
                    );
            downloadManager.addListener(downloadTracker);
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
    public MediaSource createMediaSource(Uri uri, String id, MediaItem.DrmConfiguration tag) {
        // Only the results 0 and 2 have a source here.
        int type = Util.inferContentType(uri, null);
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
