package app.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.d2_2;
import com.google.android.exoplayer2.drm.v_2;
import com.google.android.exoplayer2.extractor.i_2;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.n0_2;
import com.google.android.exoplayer2.upstream.c_2;

import transfer.TransferMonitor;

/**
 * A factory that builds media sources read through extractors from a single data source.
 */
public class ProgressiveSourceFactory extends BaseSourceFactory {
    @Override
    public MediaSource createMediaSource(Context context, Uri uri, String userAgent, @Nullable Handler mainHandler,
                                         @Nullable TransferMonitor bandwidthMeter, @Nullable v_2 drmSessionManager,
                                         @Nullable d2_2.f_2 tag) {
        // One data source factory, with the monitor, serves all reads, since no separate manifest
        // is fetched.
        c_2.a_2 dataSourceFactory = createDataSourceFactory(context, userAgent, bandwidthMeter);

        // Only uri and tag go into the item builder. mainHandler and drmSessionManager are
        // accepted for the shared signature but not used.
        return new n0_2.b_2(dataSourceFactory, new i_2())
                .a(new d2_2.c_2()
                        .i(uri)
                        .c(tag)
                        .a());
    }
}
