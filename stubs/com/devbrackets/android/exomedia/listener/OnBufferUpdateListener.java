// Stand-in for ExoMedia's old-API OnBufferUpdateListener (com.devbrackets.android.exomedia; the served exomedia 5.0.0 is
// built on Media3 and lacks it): told how much of the media is buffered, in percent.
package com.devbrackets.android.exomedia.listener;

public interface OnBufferUpdateListener {
    void onBufferingUpdate(int percent);
}
