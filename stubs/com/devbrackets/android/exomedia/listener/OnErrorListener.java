// Stand-in for ExoMedia's old-API OnErrorListener (com.devbrackets.android.exomedia; the served exomedia 5.0.0 is
// built on Media3 and lacks it): told of a playback error; true when the listener handled it.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
