/*
 * Builds a new EpgViewModel on each get call by taking one AppConfig from the stored provider and
 * passing it to newInstance, which calls the constructor. newInstance also serves callers that
 * already hold an AppConfig.
 */
package com.dorroria.atresplayer.tv.ui.home.epg;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpgPresenterFactory implements Factory<EpgViewModel> {
  private final Provider<AppConfig> launchTrackerProvider;

  public EpgPresenterFactory(Provider<AppConfig> launchTrackerProvider) {
    this.launchTrackerProvider = launchTrackerProvider;
  }

  public static EpgPresenterFactory create(Provider<AppConfig> launchTrackerProvider) {
    return new EpgPresenterFactory(launchTrackerProvider);
  }

  public static EpgViewModel newInstance(AppConfig launchTracker) {
    return new EpgViewModel(launchTracker);
  }

  @Override
  public EpgViewModel get() {
    return newInstance(launchTrackerProvider.get());
  }
}
