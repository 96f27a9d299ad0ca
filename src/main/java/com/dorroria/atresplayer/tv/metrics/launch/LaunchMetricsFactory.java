package com.dorroria.atresplayer.tv.metrics.launch;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get builds a new LaunchReporterViewModel. The tracker is read from its provider when get
 * runs, not when the factory is built.
 */
public final class LaunchMetricsFactory implements Factory<LaunchReporterViewModel> {
    private final Provider<LaunchMetricsTracker> trackerProvider;

    public LaunchMetricsFactory(Provider<LaunchMetricsTracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static LaunchMetricsFactory create(Provider<LaunchMetricsTracker> trackerProvider) {
        return new LaunchMetricsFactory(trackerProvider);
    }

    public static LaunchReporterViewModel newInstance(LaunchMetricsTracker tracker) {
        return new LaunchReporterViewModel(tracker);
    }

    @Override
    public LaunchReporterViewModel get() {
        return newInstance(trackerProvider.get());
    }
}
