// Stand-in for ExoMedia's old-API Video (com.devbrackets.android.exomedia; the served exomedia 5.0.0 is
// built on Media3 and lacks it): the content a video view is playing.
package com.devbrackets.android.exomedia.plugins.video;

import android.net.Uri;

public final class Video {

    private final Uri uri;

    public Video(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
