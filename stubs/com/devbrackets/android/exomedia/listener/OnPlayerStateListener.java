// Stand-in for ExoMedia's old-API OnPlayerStateListener (com.devbrackets.android.exomedia; the served exomedia 5.0.0 is
// built on Media3 and lacks it): told when playback starts or stops playing.
package com.devbrackets.android.exomedia.listener;

public interface OnPlayerStateListener {
    void onPlayStateChanged(boolean isPlaying);
}
