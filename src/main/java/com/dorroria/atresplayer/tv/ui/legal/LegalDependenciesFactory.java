/*
 * Dagger factory for LegalViewModel. The constructor and create() only store three providers; each
 * get() asks every provider for a value and passes the AppConfig, the LegalTextUseCase and the
 * LegalTextMapper, in that order, to newInstance, which can also be called directly.
 */
package com.dorroria.atresplayer.tv.ui.legal;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.LegalTextUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.LegalTextMapper;

public final class LegalDependenciesFactory implements Factory<LegalViewModel> {
    private final Provider<AppConfig> metricsProvider;
    /**
     * Holds the LegalTextMapper, the third view model argument, despite its name.
     */
    private final Provider<LegalTextMapper> trackerProvider;
    private final Provider<LegalTextUseCase> useCaseProvider;

    /**
     * The second parameter goes to useCaseProvider and the third to trackerProvider, so the
     * argument order follows the view model's constructor rather than the field order.
     */
    public LegalDependenciesFactory(Provider<AppConfig> metricsProvider, Provider<LegalTextUseCase> provider, Provider<LegalTextMapper> provider2) {
        this.metricsProvider = metricsProvider;
        this.useCaseProvider = provider;
        this.trackerProvider = provider2;
    }

    public static LegalDependenciesFactory create(Provider<AppConfig> metricsProvider, Provider<LegalTextUseCase> provider, Provider<LegalTextMapper> provider2) {
        return new LegalDependenciesFactory(metricsProvider, provider, provider2);
    }

    public static LegalViewModel newInstance(AppConfig metricsTracker, LegalTextUseCase legalTextUseCase, LegalTextMapper legalTextMapper) {
        return new LegalViewModel(metricsTracker, legalTextUseCase, legalTextMapper);
    }

    @Override
    public LegalViewModel get() {
        return newInstance(this.metricsProvider.get(), this.useCaseProvider.get(), this.trackerProvider.get());
    }
}
