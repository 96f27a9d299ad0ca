/*
 * Base for the factories that turn a media URI into an ExoPlayer MediaSource, sharing one helper
 * that builds the data-source factory each subclass reads through.
 */
package app.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ExoMedia;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * The base factory to generate the media sources
 */
public abstract class BaseSourceFactory {
    /**
     * Returns a factory whose sources send HTTP requests with the given user agent and report
     * transfers to the listener; a null listener means transfers are not reported.
     */
    protected DataSource.Factory createDataSourceFactory(Context context, String userAgent, @Nullable TransferListener bandwidthMeter) {
        // Reads the registered renderers; the value itself is not used.
        Map<ExoMedia.RendererType, List<String>> registeredRenderers = ExoMedia.Data.registeredRendererClasses;

        DefaultHttpDataSource.Factory upstreamFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setTransferListener(bandwidthMeter);
        // DefaultDataSource handles local schemes such as file, asset and content itself and
        // delegates http and https URIs to the upstream HTTP factory.
        return new DefaultDataSource.Factory(context, upstreamFactory);
    }

    /**
     * Implementations place the given DRM configuration on the MediaItem they build; a null tag
     * leaves the item without DRM configuration.
     */
    public abstract MediaSource createMediaSource(Context context, Uri uri, String userAgent,
                                                  @Nullable Handler mainHandler,
                                                  @Nullable TransferListener bandwidthMeter,
                                                  @Nullable DrmSessionManager drmSessionManager,
                                                  @Nullable MediaItem.DrmConfiguration tag);
}
