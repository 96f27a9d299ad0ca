package app.mp4;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.l_2;
import com.google.android.exoplayer2.extractor.q_2;
import com.google.android.exoplayer2.extractor.r_2;

import java.util.Map;

/**
 * Factory whose extractor list comes from DefaultExtractor.createExtractors; the Uri overload goes
 * through q_2.a.
 */
public final class DefaultExtractorFactory implements r_2 {
    @Override
    public l_2[] a(Uri uri, Map map) {
        return q_2.a(this, uri, map);
    }

    @Override
    public final l_2[] b() {
        return DefaultExtractor.createExtractors();
    }
}
