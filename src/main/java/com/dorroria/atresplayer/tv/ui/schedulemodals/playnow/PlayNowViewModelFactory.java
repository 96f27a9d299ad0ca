/*
 * Produces PlayNowViewModel objects for Dagger. The factory keeps an AppConfig provider and a
 * PageContentUseCase provider, and get() resolves both and forwards them to newInstance.
 * newInstance calls the view model constructor with them in that order, so each get() call returns
 * a new view model.
 */
package com.dorroria.atresplayer.tv.ui.schedulemodals.playnow;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayNowViewModelFactory implements Factory<PlayNowViewModel>{

    public PlayNowViewModelFactory(Provider<AppConfig> launchMetricsProvider2, Provider<PageContentUseCase> useCaseProvider2) {
        this.launchMetricsProvider = launchMetricsProvider2;
        this.useCaseProvider = useCaseProvider2;
    }

    private final Provider<AppConfig> launchMetricsProvider;
    private final Provider<PageContentUseCase> useCaseProvider;

    /**
     * Resolves the AppConfig provider before the use case provider, matching the order of the
     * constructor's parameters.
     */
    @Override
    public PlayNowViewModel get() {
        return PlayNowViewModelFactory.newInstance(this.launchMetricsProvider.get(), this.useCaseProvider.get());
    }

    public static PlayNowViewModelFactory create(Provider<AppConfig> launchMetricsProvider2, Provider<PageContentUseCase> useCaseProvider2) {
        return new PlayNowViewModelFactory(launchMetricsProvider2, useCaseProvider2);
    }

    public static PlayNowViewModel newInstance(AppConfig launchMetricsTracker, PageContentUseCase useCase) {
        return new PlayNowViewModel(launchMetricsTracker, useCase);
    }
}
