/*
 * Creates ParentalControlConfigViewModel objects that depend only on AppConfig. get() reads the
 * provider and passes the value to newInstance, returning a new view model on every call.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.parentalcontrolconfig;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParentalControlConfigViewModelFactory implements Factory<ParentalControlConfigViewModel> {
  private final Provider<AppConfig> launchTrackerProvider;

  public ParentalControlConfigViewModelFactory(
      Provider<AppConfig> launchTrackerProvider) {
    this.launchTrackerProvider = launchTrackerProvider;
  }

  @Override
  public ParentalControlConfigViewModel get() {
    // The AppConfig is taken at call time, not stored when the factory is constructed.
    return newInstance(launchTrackerProvider.get());
  }

  public static ParentalControlConfigViewModelFactory create(
      Provider<AppConfig> launchTrackerProvider) {
    return new ParentalControlConfigViewModelFactory(launchTrackerProvider);
  }

  public static ParentalControlConfigViewModel newInstance(AppConfig launchTracker) {
    return new ParentalControlConfigViewModel(launchTracker);
  }
}
