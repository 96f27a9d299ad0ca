// Stand-in for ExoMedia's old-API ExoMedia (com.devbrackets.android.exomedia; the served exomedia 5.0.0 is
// built on Media3 and lacks it): the renderer kinds a player's tracks are grouped by.
package com.devbrackets.android.exomedia;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class ExoMedia {

    private ExoMedia() {
    }

    public enum RendererType {
        AUDIO,
        VIDEO,
        CLOSED_CAPTION,
        METADATA
    }

    /** Registered extension renderers by kind; the stand-in registers none. */
    public static final class Data {
        public static final Map<RendererType, List<String>> registeredRendererClasses =
                new EnumMap<>(RendererType.class);

        private Data() {
        }
    }
}
