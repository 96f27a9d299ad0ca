/*
 * Produces GenericGridViewModel instances whose only dependency is the AppConfig from the single
 * provider; get resolves it and delegates to newInstance.
 */
package com.dorroria.atresplayer.tv.ui.genericgrid;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenericGridViewModelFactory implements Factory<GenericGridViewModel> {
  private final Provider<AppConfig> launchMetricsTracker;

  public GenericGridViewModelFactory(Provider<AppConfig> launchMetricsTracker) {
    this.launchMetricsTracker = launchMetricsTracker;
  }

  @Override
  public GenericGridViewModel get() {
    // A fresh view model on each call; the AppConfig it receives may be shared, depending on its
    // binding.
    return newInstance(launchMetricsTracker.get());
  }

  public static GenericGridViewModelFactory create(
      Provider<AppConfig> launchMetricsTracker) {
    return new GenericGridViewModelFactory(launchMetricsTracker);
  }

  public static GenericGridViewModel newInstance(AppConfig launchMetricsTracker) {
    return new GenericGridViewModel(launchMetricsTracker);
  }
}
