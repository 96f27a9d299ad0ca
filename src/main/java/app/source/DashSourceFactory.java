package app.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.d2_2;
import com.google.android.exoplayer2.drm.v_2;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.j_2;
import com.google.android.exoplayer2.upstream.c_2;

import transfer.TransferMonitor;

/**
 * Factory for creating {@link DashMediaSource} items.
 */
public class DashSourceFactory extends BaseSourceFactory {
    @Override
    public MediaSource createMediaSource(Context context, Uri uri, String userAgent, @Nullable Handler mainHandler,
                                         @Nullable TransferMonitor bandwidthMeter,
                                         @Nullable v_2 drmSessionManager, @Nullable d2_2.f_2 tag) {
        // The manifest factory gets no monitor, so only media segment transfers are passed to
        // bandwidthMeter.
        c_2.a_2 manifestDataSourceFactory = createDataSourceFactory(context, userAgent, null);
        c_2.a_2 mediaDataSourceFactory = createDataSourceFactory(context, userAgent, bandwidthMeter);

        // The wrapped media factory is the first argument and the manifest factory the second.
        // Swapping them changes which requests the monitor sees. mainHandler and drmSessionManager
        // are not used.
        return new DashMediaSource.Factory(new j_2.a_2(mediaDataSourceFactory), manifestDataSourceFactory)
                .a(new d2_2.c_2()
                        .i(uri)
                        .c(tag)
                        .a());
    }
}
