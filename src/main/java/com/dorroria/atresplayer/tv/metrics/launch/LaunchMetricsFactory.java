/*
 * Dagger factory for LaunchReporterViewModel. Each get call pulls an AppConfig from its provider
 * and hands it to the view model constructor, so every call builds a new view model.
 */
package com.dorroria.atresplayer.tv.metrics.launch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchMetricsFactory implements Factory<LaunchReporterViewModel> {
    private final Provider<AppConfig> trackerProvider;

    public LaunchMetricsFactory(Provider<AppConfig> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    public static LaunchMetricsFactory create(Provider<AppConfig> trackerProvider) {
        return new LaunchMetricsFactory(trackerProvider);
    }

    public static LaunchReporterViewModel newInstance(AppConfig tracker) {
        return new LaunchReporterViewModel(tracker);
    }

    @Override
    public LaunchReporterViewModel get() {
        // Whether successive view models share one AppConfig depends on what trackerProvider
        // returns.
        return newInstance(trackerProvider.get());
    }
}
