package app.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.d2_2;
import com.google.android.exoplayer2.drm.v_2;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.c_2;

import transfer.TransferMonitor;

/**
 * The HLS source factory
 */
public class HlsSourceFactory extends BaseSourceFactory {
    @Override
    public MediaSource createMediaSource(Context context, Uri uri, String userAgent, @Nullable Handler mainHandler,
                                         @Nullable TransferMonitor bandwidthMeter,
                                         @Nullable v_2 drmSessionManager, @Nullable d2_2.f_2 tag) {
        // A single metered factory serves both playlist and segment requests, unlike the DASH and
        // Smooth factories, which keep manifest fetches unmetered.
        c_2.a_2 dataSourceFactory = createDataSourceFactory(context, userAgent, bandwidthMeter);

        // mainHandler and drmSessionManager are accepted for the shared signature but not used.
        return new HlsMediaSource.Factory(dataSourceFactory)
                .a(new d2_2.c_2()
                        .i(uri)
                        .c(tag)
                        .a());
    }
}
