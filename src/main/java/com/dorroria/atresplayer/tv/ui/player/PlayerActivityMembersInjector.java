/*
 * Assigns the AudioFocusManager to PlayerActivity through one static setter. The interface method
 * always throws, so this setter is the sole path, and mAudioFocusManager must be visible in this
 * package.
 */
package com.dorroria.atresplayer.tv.ui.player;

import com.dorroria.atresplayer.tv.util.AudioFocusManager;

import dagger.MembersInjector;

public final class PlayerActivityMembersInjector implements MembersInjector<PlayerActivity> {
  @Override
  public void injectMembers(PlayerActivity instance) {
    // Members are set only through the static inject methods.
    throw new UnsupportedOperationException();
  }

  public static void injectAudioFocusManager(PlayerActivity instance,
      AudioFocusManager audioFocusManager) {
    instance.mAudioFocusManager = audioFocusManager;
  }
}
