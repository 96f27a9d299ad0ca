package com.dorroria.atresplayer.tv.ui.home.epg;

import com.dorroria.atresplayer.tv.metrics.launch.LaunchMetricsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() wraps whatever tracker the provider returns at that moment in a new EpgViewModel. The
 * provider decides whether the tracker is shared.
 */
public final class EpgPresenterFactory implements Factory<EpgViewModel> {
  private final Provider<LaunchMetricsTracker> launchTrackerProvider;

  public EpgPresenterFactory(Provider<LaunchMetricsTracker> launchTrackerProvider) {
    this.launchTrackerProvider = launchTrackerProvider;
  }

  public static EpgPresenterFactory create(Provider<LaunchMetricsTracker> launchTrackerProvider) {
    return new EpgPresenterFactory(launchTrackerProvider);
  }

  public static EpgViewModel newInstance(LaunchMetricsTracker launchTracker) {
    return new EpgViewModel(launchTracker);
  }

  @Override
  public EpgViewModel get() {
    return newInstance(launchTrackerProvider.get());
  }
}
