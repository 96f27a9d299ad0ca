/*
 * Offers only a static method that obtains an AudioFocusManager from
 * AppModule2.provideUserPreferences for a given Context and rejects a null result.
 */
package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import com.dorroria.atresplayer.tv.util.AudioFocusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UtilFactory implements Factory<AudioFocusManager> {
  public static AudioFocusManager provideConnectionUtil(AppModule2 instance, Context context) {
    return Preconditions.checkNotNull(instance.provideUserPreferences(context));
  }
}
