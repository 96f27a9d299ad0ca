// Stand-in for the TV input companion library's TvPlayer
// (com.google.android.media.tv.companionlibrary, never published to a registry): the player a
// BaseTvInputService.Session hands its surface and volume to.
package com.google.android.media.tv.companionlibrary;

import android.view.Surface;

public interface TvPlayer {

    void setSurface(Surface surface);

    void setVolume(float volume);
}
