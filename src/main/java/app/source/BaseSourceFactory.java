package app.source;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.devbrackets.android.exomedia.ExoMedia$RendererType;
import com.google.android.exoplayer2.d2_2;
import com.google.android.exoplayer2.drm.v_2;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.c_2;
import com.google.android.exoplayer2.upstream.e_2;
import com.google.android.exoplayer2.upstream.f_2;

import java.util.List;
import java.util.Map;

import renderer.RendererRegistry;
import transfer.TransferMonitor;

/**
 * The base factory to generate the media sources
 */
public abstract class BaseSourceFactory {
    /**
     * Returns a new factory on every call. Subclasses call it twice when manifest and media
     * requests should differ only in the monitor passed, with null for the manifest side.
     */
    protected c_2.a_2 createDataSourceFactory(Context context, String userAgent, @Nullable TransferMonitor bandwidthMeter) {
        // Reads the registered renderers; the value itself is not used.
        Map<ExoMedia$RendererType, List<String>> registeredRenderers = RendererRegistry.registeredRenderers;

        f_2.b_2 upstreamFactory = new f_2.b_2()
                .d(userAgent)
                .c(bandwidthMeter);
        return new e_2.a_2(context, upstreamFactory);
    }

    /**
     * Builds one media source for one uri. mainHandler, bandwidthMeter, drmSessionManager and tag
     * may be null; none of the subclasses shown use mainHandler or drmSessionManager.
     */
    public abstract MediaSource createMediaSource(Context context, Uri uri, String userAgent,
                                                  @Nullable Handler mainHandler,
                                                  @Nullable TransferMonitor bandwidthMeter,
                                                  @Nullable v_2 drmSessionManager,
                                                  @Nullable d2_2.f_2 tag);
}
