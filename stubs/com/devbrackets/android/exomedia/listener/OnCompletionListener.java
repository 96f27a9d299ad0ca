// Stand-in for ExoMedia's old-API OnCompletionListener (com.devbrackets.android.exomedia; the served exomedia 5.0.0 is
// built on Media3 and lacks it): told when the media has played to its end.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
