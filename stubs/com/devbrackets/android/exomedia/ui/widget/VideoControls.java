// Stand-in for ExoMedia's old-API VideoControls (com.devbrackets.android.exomedia; the served
// exomedia 5.0.0 is built on Media3 and lacks it): the controls shown over an EMVideoView.
// Only the members the app calls.
package com.devbrackets.android.exomedia.ui.widget;

import android.widget.TextView;

public interface VideoControls {

    /** The label with the playback position, or null when the controls have none. */
    TextView getCurrentTime();

    /** The label with the media's length, or null when the controls have none. */
    TextView getEndTime();
}
