// Stand-in for ExoMedia's old-API ExoMedia (com.devbrackets.android.exomedia; the served exomedia 5.0.0 is
// built on Media3 and lacks it): the renderer kinds a player's tracks are grouped by.
package com.devbrackets.android.exomedia;

public final class ExoMedia {

    private ExoMedia() {
    }

    public enum RendererType {
        AUDIO,
        VIDEO,
        CLOSED_CAPTION,
        METADATA
    }
}
