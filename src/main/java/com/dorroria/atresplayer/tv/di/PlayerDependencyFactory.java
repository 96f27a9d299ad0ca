/*
 * Builds a MobileServices2 from an HmsClientInfoProvider: get resolves the provider's value and
 * hands it with the stored AppModule2 to providePlayerDependency, which calls the module's
 * provideHmsRepository. The factory keeps only these two references and caches nothing.
 */
package com.dorroria.atresplayer.tv.di;

import javax.inject.Provider;

import advertising.hms.HmsClientInfoProvider;
import services.hms.MobileServices2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerDependencyFactory implements Factory<MobileServices2> {
  private final AppModule2 module;

  /**
   * Resolved on every get, so whether the same HmsClientInfoProvider comes back each time is up to
   * this provider.
   */
  private final Provider<HmsClientInfoProvider> playerDependencyProvider;

  public PlayerDependencyFactory(AppModule2 module,
      Provider<HmsClientInfoProvider> playerDependencyProvider) {
    this.module = module;
    this.playerDependencyProvider = playerDependencyProvider;
  }

  @Override
  public MobileServices2 get() {
    return providePlayerDependency(module, playerDependencyProvider.get());
  }

  public static PlayerDependencyFactory create(AppModule2 module,
      Provider<HmsClientInfoProvider> playerDependencyProvider) {
    return new PlayerDependencyFactory(module, playerDependencyProvider);
  }

  /**
   * Static, so it can be called without a factory instance. The null check on the result is left
   * to Preconditions.checkNotNull.
   */
  public static MobileServices2 providePlayerDependency(AppModule2 instance,
      HmsClientInfoProvider playerDependency) {
    return Preconditions.checkNotNull(instance.provideHmsRepository(playerDependency));
  }
}
