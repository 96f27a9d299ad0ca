// Stand-in for ExoMedia's old-API VideoViewApi (com.devbrackets.android.exomedia; the served
// exomedia 5.0.0 is built on Media3 and lacks it): the inner video view behind EMVideoView.
// Only the member the app calls.
package com.devbrackets.android.exomedia.core.api;

import com.devbrackets.android.exomedia.plugins.vastreader.PlayerVastAdState;

public interface VideoViewApi {
    PlayerVastAdState getPlayerVadAdState();
}
