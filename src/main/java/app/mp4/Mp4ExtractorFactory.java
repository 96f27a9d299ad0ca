package app.mp4;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/**
 * Factory whose extractor list comes from Mp4Extractor.createExtractors; the Uri overload goes
 * through ExtractorsFactory's default method.
 */
public final class Mp4ExtractorFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return Mp4Extractor.createExtractors();
    }
}
