/*
 * Builds a MustBuyViewModel from an AppConfig and a Context. On every call, get() pulls one value
 * from each stored provider and passes them to newInstance, so each call yields a new view model.
 * The static create is a shortcut to the constructor.
 */
package com.dorroria.atresplayer.tv.ui.mustbuy;

import android.content.Context;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MustBuyViewModelFactory implements Factory<MustBuyViewModel> {
  private final Provider<AppConfig> launchMetricsProvider;

  private final Provider<Context> contextProvider;

  public MustBuyViewModelFactory(Provider<AppConfig> launchMetricsProvider,
      Provider<Context> contextProvider) {
    this.launchMetricsProvider = launchMetricsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MustBuyViewModel get() {
    // Providers are queried in parameter order, AppConfig first and then Context, and the two
    // distinct types keep a swapped call from compiling.
    return newInstance(launchMetricsProvider.get(), contextProvider.get());
  }

  public static MustBuyViewModelFactory create(
      Provider<AppConfig> launchMetricsProvider, Provider<Context> contextProvider) {
    return new MustBuyViewModelFactory(launchMetricsProvider, contextProvider);
  }

  public static MustBuyViewModel newInstance(AppConfig launchMetrics,
      Context context) {
    return new MustBuyViewModel(launchMetrics, context);
  }
}
