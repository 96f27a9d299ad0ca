// Stand-in for ExoMedia's old-API ScaleType (com.devbrackets.android.exomedia; the served exomedia 5.0.0 is
// built on Media3 and lacks it): how the video is fitted into its view.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    CENTER,
    CENTER_CROP,
    CENTER_INSIDE,
    FIT_CENTER,
    FIT_XY,
    NONE
}
