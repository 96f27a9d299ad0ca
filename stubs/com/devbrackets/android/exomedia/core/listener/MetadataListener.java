// Stand-in for ExoMedia's old-API MetadataListener (com.devbrackets.android.exomedia; the served exomedia 5.0.0 is
// built on Media3 and lacks it): receives the timed metadata (ID3, EMSG, …) of the playing stream.
package com.devbrackets.android.exomedia.core.listener;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {
    void onMetadata(Metadata metadata);
}
