/*
 * Dagger factory for PageMarketingViewModel2, built from the marketing page use case, an image
 * mapper, a link mapper and an AppConfig. get() reads the four providers and passes their values
 * to newInstance in that order, with the AppConfig last rather than first as in the other
 * factories here.
 */
package com.dorroria.atresplayer.tv.ui.marketing;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.PageMarketingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.ImageMapper;
import app.mapper.LinkMapper;

public final class MarketingViewModelFactory implements Factory<PageMarketingViewModel2> {
    /**
     * Holds the ImageMapper despite its name; likewise repositoryProvider holds the LinkMapper,
     * sessionProvider the use case and useCaseProvider the AppConfig.
     */
    private final Provider<ImageMapper> metricsProvider;
    private final Provider<LinkMapper> repositoryProvider;
    private final Provider<PageMarketingUseCase> sessionProvider;
    private final Provider<AppConfig> useCaseProvider;

    public MarketingViewModelFactory(Provider<PageMarketingUseCase> provider, Provider<ImageMapper> provider2, Provider<LinkMapper> provider3, Provider<AppConfig> provider4) {
        this.sessionProvider = provider;
        this.metricsProvider = provider2;
        this.repositoryProvider = provider3;
        this.useCaseProvider = provider4;
    }

    public static MarketingViewModelFactory create(Provider<PageMarketingUseCase> sessionProvider, Provider<ImageMapper> metricsProvider, Provider<LinkMapper> repositoryProvider, Provider<AppConfig> useCaseProvider) {
        return new MarketingViewModelFactory(sessionProvider, metricsProvider, repositoryProvider, useCaseProvider);
    }

    /**
     * The parameter names repeat the field names, so go by their types, not their names, when
     * calling.
     */
    public static PageMarketingViewModel2 newInstance(PageMarketingUseCase sessionProvider, ImageMapper metricsProvider, LinkMapper repositoryProvider, AppConfig useCaseProvider) {
        return new PageMarketingViewModel2(sessionProvider, metricsProvider, repositoryProvider, useCaseProvider);
    }

    @Override
    public PageMarketingViewModel2 get() {
        return newInstance(this.sessionProvider.get(), this.metricsProvider.get(), this.repositoryProvider.get(), this.useCaseProvider.get());
    }
}
