/*
 * Builds HLS media sources from a URI and an optional DRM configuration wrapped in a MediaItem.
 */
package app.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * The HLS source factory
 */
public class HlsSourceFactory extends BaseSourceFactory {
    @Override
    public MediaSource createMediaSource(Context context, Uri uri, String userAgent, @Nullable Handler mainHandler,
                                         @Nullable TransferListener bandwidthMeter,
                                         @Nullable DrmSessionManager drmSessionManager, @Nullable MediaItem.DrmConfiguration tag) {
        // Unlike the DASH and Smooth Streaming factories, one factory serves both playlists and
        // media segments, so all of their transfers are reported to bandwidthMeter when it is
        // non-null.
        DataSource.Factory dataSourceFactory = createDataSourceFactory(context, userAgent, bandwidthMeter);

        return new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(new MediaItem.Builder()
                        .setUri(uri)
                        .setDrmConfiguration(tag)
                        .build());
    }
}
