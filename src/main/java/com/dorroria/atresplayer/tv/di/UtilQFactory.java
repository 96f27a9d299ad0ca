/*
 * Provides a NetworkTypeProvider: get takes a Context from its provider and passes it with the
 * stored AppModule2 to provideDeviceUtil, which delegates to the module's provideStorage.
 */
package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import javax.inject.Provider;

import com.dorroria.atresplayer.tv.util.NetworkTypeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilQFactory implements Factory<NetworkTypeProvider> {
  private final AppModule2 module;

  private final Provider<Context> contextProvider;

  public UtilQFactory(AppModule2 module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkTypeProvider get() {
    // Both the Context lookup and the module call repeat on each get, so this factory holds no
    // NetworkTypeProvider of its own.
    return provideDeviceUtil(module, contextProvider.get());
  }

  public static UtilQFactory create(AppModule2 module, Provider<Context> contextProvider) {
    return new UtilQFactory(module, contextProvider);
  }

  /**
   * Static, so it can be used without a factory instance. Null handling is in
   * Preconditions.checkNotNull.
   */
  public static NetworkTypeProvider provideDeviceUtil(AppModule2 instance, Context context) {
    return Preconditions.checkNotNull(instance.provideStorage(context));
  }
}
