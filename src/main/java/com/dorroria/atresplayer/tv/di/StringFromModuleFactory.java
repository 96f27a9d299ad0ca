/*
 * Supplies a String binding taken from AppModule2.provideRealTimeBaseUrl; the module is the only
 * input, and get just forwards it to the static provideDeviceIdString.
 */
package com.dorroria.atresplayer.tv.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringFromModuleFactory implements Factory<String> {
  /**
   * Held for the factory's lifetime; every get calls the module again rather than reusing a value.
   */
  private final AppModule2 module;

  public StringFromModuleFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDeviceIdString(module);
  }

  public static StringFromModuleFactory create(AppModule2 module) {
    return new StringFromModuleFactory(module);
  }

  /**
   * The null check is left to Preconditions.checkNotNull.
   */
  public static String provideDeviceIdString(AppModule2 instance) {
    return Preconditions.checkNotNull(instance.provideRealTimeBaseUrl());
  }
}
