/*
 * Builds media sources for single-file streams, reading the URI through one data-source factory
 * and parsing the container with ExoPlayer's default extractors.
 */
package app.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * A factory that builds media sources read through extractors from a single data source.
 */
public class ProgressiveSourceFactory extends BaseSourceFactory {
    @Override
    public MediaSource createMediaSource(Context context, Uri uri, String userAgent, @Nullable Handler mainHandler,
                                         @Nullable TransferListener bandwidthMeter, @Nullable DrmSessionManager drmSessionManager,
                                         @Nullable MediaItem.DrmConfiguration tag) {
        // Every byte read for the file goes through this factory, so the whole download is
        // reported to bandwidthMeter when one is given.
        DataSource.Factory dataSourceFactory = createDataSourceFactory(context, userAgent, bandwidthMeter);

        // DefaultExtractorsFactory supplies the built-in extractors, and the source picks the one
        // that recognizes the stream's format when loading starts.
        return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                .createMediaSource(new MediaItem.Builder()
                        .setUri(uri)
                        .setDrmConfiguration(tag)
                        .build());
    }
}
