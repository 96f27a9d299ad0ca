package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import com.dorroria.atresplayer.tv.util.AudioFocusManager;

import injection.DaggerFactory;
import injection.DaggerPreconditions;

/**
 * Abstract, so it is never instantiated. The static method provides AudioFocusManager from
 * provideUserPreferences(context).
 */
public abstract class UtilFactory implements DaggerFactory<AudioFocusManager> {
  public static AudioFocusManager provideConnectionUtil(AppModule2 instance, Context context) {
    return DaggerPreconditions.checkNotNull(instance.provideUserPreferences(context));
  }
}
