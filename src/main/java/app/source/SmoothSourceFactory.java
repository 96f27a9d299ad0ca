/*
 * Builds Smooth Streaming media sources, reading the manifest and the media chunks through two
 * separate data-source factories and passing the URI and DRM configuration inside a MediaItem.
 */
package app.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.upstream.DataSource;

import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Factory for creating {@link SsMediaSource} items.
 */
public class SmoothSourceFactory extends BaseSourceFactory {
    @Override
    public MediaSource createMediaSource(Context context, Uri uri, String userAgent, @Nullable Handler mainHandler,
                                         @Nullable TransferListener bandwidthMeter,
                                         @Nullable DrmSessionManager drmSessionManager, @Nullable MediaItem.DrmConfiguration tag) {
        // The manifest factory gets a null listener, so manifest fetches are left out of the
        // bandwidth measurement.
        DataSource.Factory manifestDataSourceFactory = createDataSourceFactory(context, userAgent, null);
        DataSource.Factory mediaDataSourceFactory = createDataSourceFactory(context, userAgent, bandwidthMeter);

        // DefaultSsChunkSource loads each fragment through the media factory, the only one whose
        // transfers are reported to bandwidthMeter.
        return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory), manifestDataSourceFactory).createMediaSource
                (new MediaItem.Builder()
                        .setUri(uri)
                        .setDrmConfiguration(tag)
                        .build());
    }
}
