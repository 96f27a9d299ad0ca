/*
 * Wires PlayerViewModel2 through the usual factory path: the constructor or create stores two
 * providers, and get() reads each once and passes the values to newInstance. The argument order is
 * UrlUseCase first, then AppConfig, the reverse of the config-first order in
 * MustBuyViewModelFactory.
 */
package com.dorroria.atresplayer.tv.ui.player;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.UrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a PlayerViewModel2 from a url use case and the launch metrics tracker. Every
 * get() returns a new one.
 */
public final class PlayerSessionFactory implements Factory<PlayerViewModel2> {
  private final Provider<UrlUseCase> useCaseProvider;

  private final Provider<AppConfig> launchMetricsProvider;

  public PlayerSessionFactory(Provider<UrlUseCase> useCaseProvider,
      Provider<AppConfig> launchMetricsProvider) {
    this.useCaseProvider = useCaseProvider;
    this.launchMetricsProvider = launchMetricsProvider;
  }

  @Override
  public PlayerViewModel2 get() {
    return newInstance(useCaseProvider.get(), launchMetricsProvider.get());
  }

  public static PlayerSessionFactory create(Provider<UrlUseCase> useCaseProvider,
      Provider<AppConfig> launchMetricsProvider) {
    return new PlayerSessionFactory(useCaseProvider, launchMetricsProvider);
  }

  /**
   * Static builder that skips providers; because the two parameter types differ, a swapped call
   * fails to compile rather than misbehaving.
   */
  public static PlayerViewModel2 newInstance(UrlUseCase useCase,
      AppConfig launchMetrics) {
    return new PlayerViewModel2(useCase, launchMetrics);
  }
}
