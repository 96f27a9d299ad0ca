package app.media.flac;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.l_2;
import com.google.android.exoplayer2.extractor.q_2;
import com.google.android.exoplayer2.extractor.r_2;

import java.util.Map;

/**
 * Every list holds a single new FlacExtractor. The URI variant is delegated to q_2.
 */
public final class DefaultFlacExtractorsFactory implements r_2 {

    @Override
    public l_2[] a(Uri uri, Map map) {
        return q_2.a(this, uri, map);
    }

    @Override
    public final l_2[] b() {
        return FlacExtractor.getExtractors();
    }
}
