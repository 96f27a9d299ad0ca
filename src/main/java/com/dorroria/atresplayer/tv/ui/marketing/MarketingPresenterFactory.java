/*
 * Dagger factory that builds PageMarketingViewModel, the one-argument marketing view model, from
 * an AppConfig provider; the four-argument PageMarketingViewModel2 comes from
 * MarketingViewModelFactory.
 */
package com.dorroria.atresplayer.tv.ui.marketing;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketingPresenterFactory implements Factory<PageMarketingViewModel> {
    private final Provider<AppConfig> metricsProvider;

    public MarketingPresenterFactory(Provider<AppConfig> metricsProvider) {
        this.metricsProvider = metricsProvider;
    }

    public static MarketingPresenterFactory create(Provider<AppConfig> metricsProvider) {
        return new MarketingPresenterFactory(metricsProvider);
    }

    public static PageMarketingViewModel newInstance(AppConfig metricsTracker) {
        return new PageMarketingViewModel(metricsTracker);
    }

    @Override
    public PageMarketingViewModel get() {
        // Each call asks the provider again and builds a new view model.
        return newInstance(this.metricsProvider.get());
    }
}
