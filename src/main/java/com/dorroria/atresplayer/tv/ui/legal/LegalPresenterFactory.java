/*
 * Dagger factory that builds an UnsubscribeFunnelViewModel from a single AppConfig provider; get()
 * reads the provider and passes the value to newInstance.
 */
package com.dorroria.atresplayer.tv.ui.legal;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalPresenterFactory implements Factory<UnsubscribeFunnelViewModel> {
    private final Provider<AppConfig> metricsProvider;

    public LegalPresenterFactory(Provider<AppConfig> metricsProvider) {
        this.metricsProvider = metricsProvider;
    }

    public static LegalPresenterFactory create(Provider<AppConfig> metricsProvider) {
        return new LegalPresenterFactory(metricsProvider);
    }

    public static UnsubscribeFunnelViewModel newInstance(AppConfig metricsTracker) {
        return new UnsubscribeFunnelViewModel(metricsTracker);
    }

    @Override
    public UnsubscribeFunnelViewModel get() {
        // The provider is asked on every call, and a new view model is built each time get() runs.
        return newInstance(this.metricsProvider.get());
    }
}
