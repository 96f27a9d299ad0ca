/*
 * Builds ConcurrentViewModel objects for Dagger from four stored providers. The constructor only
 * keeps the providers. Each get() then reads one ConcurrentPlaybackUseCase, one ProfileUseCase2,
 * one AppConfig and one ConcurrentTextMapper and passes them, in that order, to the view model's
 * constructor. Since values are drawn at get() time, the factory can be built before those
 * dependencies are ready, and every get() returns a new view model.
 */
package com.dorroria.atresplayer.tv.ui.concurrents;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.ConcurrentPlaybackUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ProfileUseCase2;

import app.mapper.ConcurrentTextMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConcurrentsViewModelFactory implements Factory<ConcurrentViewModel> {
    private final Provider<ConcurrentPlaybackUseCase> concurrentPlaybackUseCaseProvider;

    private final Provider<ProfileUseCase2> profileUseCaseProvider;

    private final Provider<AppConfig> launchMetricsTrackerProvider;

    /**
     * The text mapper is injected like the use cases, so the view model receives it ready-made
     * instead of constructing one.
     */
    private final Provider<ConcurrentTextMapper> concurrentTextMapperProvider;

    public ConcurrentsViewModelFactory(Provider<ConcurrentPlaybackUseCase> concurrentPlaybackUseCaseProvider,
                                       Provider<ProfileUseCase2> profileUseCaseProvider,
                                       Provider<AppConfig> launchMetricsTrackerProvider,
                                       Provider<ConcurrentTextMapper> concurrentTextMapperProvider) {
        this.concurrentPlaybackUseCaseProvider = concurrentPlaybackUseCaseProvider;
        this.profileUseCaseProvider = profileUseCaseProvider;
        this.launchMetricsTrackerProvider = launchMetricsTrackerProvider;
        this.concurrentTextMapperProvider = concurrentTextMapperProvider;
    }

    @Override
    public ConcurrentViewModel get() {
        // The four providers are read on every call; any shared state among view models comes only
        // from how those bindings are scoped.
        return newInstance(concurrentPlaybackUseCaseProvider.get(), profileUseCaseProvider.get(), launchMetricsTrackerProvider.get(), concurrentTextMapperProvider.get());
    }

    public static ConcurrentsViewModelFactory create(Provider<ConcurrentPlaybackUseCase> concurrentPlaybackUseCaseProvider,
                                                     Provider<ProfileUseCase2> profileUseCaseProvider,
                                                     Provider<AppConfig> launchMetricsTrackerProvider,
                                                     Provider<ConcurrentTextMapper> concurrentTextMapperProvider) {
        // Each call makes a new factory around the given providers; nothing is cached, unlike the
        // shared card factories.
        return new ConcurrentsViewModelFactory(concurrentPlaybackUseCaseProvider, profileUseCaseProvider, launchMetricsTrackerProvider, concurrentTextMapperProvider);
    }

    /**
     * Static path for callers that already hold all four values; the argument order must match the
     * ConcurrentViewModel constructor.
     */
    public static ConcurrentViewModel newInstance(ConcurrentPlaybackUseCase concurrentPlaybackUseCase, ProfileUseCase2 profileUseCase, AppConfig launchMetricsTracker, ConcurrentTextMapper concurrentTextMapper) {
        return new ConcurrentViewModel(concurrentPlaybackUseCase, profileUseCase, launchMetricsTracker, concurrentTextMapper);
    }
}
