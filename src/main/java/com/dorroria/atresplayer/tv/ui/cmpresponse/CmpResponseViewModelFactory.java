/*
 * Builds CmpWallViewModel objects for Dagger from four stored providers. Each get() takes one
 * FirstAccessUseCase, one UserSessionUseCase, one AppConfig and one CompositeDisposable and passes
 * them, in that order, to the view model's constructor. The providers are read only at get() time,
 * so building this factory pulls no dependencies. Each get() yields a new view model, and whether
 * its collaborators are shared with other instances depends on how each provider is scoped.
 */
package com.dorroria.atresplayer.tv.ui.cmpresponse;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.FirstAccessUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CmpResponseViewModelFactory implements Factory<CmpWallViewModel> {
    private final Provider<FirstAccessUseCase> firstAccessUseCaseProvider;

    private final Provider<UserSessionUseCase> userSessionUseCaseProvider;

    private final Provider<AppConfig> launchMetricsTrackerProvider;

    /**
     * The CompositeDisposable also comes from a provider, so the view model receives whatever
     * instance that binding supplies instead of creating its own.
     */
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public CmpResponseViewModelFactory(Provider<FirstAccessUseCase> firstAccessUseCaseProvider,
                                       Provider<UserSessionUseCase> userSessionUseCaseProvider,
                                       Provider<AppConfig> launchMetricsTrackerProvider,
                                       Provider<CompositeDisposable> compositeDisposableProvider) {
        this.firstAccessUseCaseProvider = firstAccessUseCaseProvider;
        this.userSessionUseCaseProvider = userSessionUseCaseProvider;
        this.launchMetricsTrackerProvider = launchMetricsTrackerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public CmpWallViewModel get() {
        // All four providers are read on every call; a provider that throws stops construction
        // before the view model exists.
        return newInstance(firstAccessUseCaseProvider.get(), userSessionUseCaseProvider.get(), launchMetricsTrackerProvider.get(), compositeDisposableProvider.get());
    }

    public static CmpResponseViewModelFactory create(Provider<FirstAccessUseCase> firstAccessUseCaseProvider,
                                                     Provider<UserSessionUseCase> userSessionUseCaseProvider,
                                                     Provider<AppConfig> launchMetricsTrackerProvider,
                                                     Provider<CompositeDisposable> compositeDisposableProvider) {
        // Each call makes a new factory around the given providers; no instance is cached here.
        return new CmpResponseViewModelFactory(firstAccessUseCaseProvider, userSessionUseCaseProvider, launchMetricsTrackerProvider, compositeDisposableProvider);
    }

    /**
     * Static path for callers that already hold all four values; the argument order must match the
     * view model's constructor.
     */
    public static CmpWallViewModel newInstance(FirstAccessUseCase firstAccessUseCase, UserSessionUseCase userSessionUseCase, AppConfig launchMetricsTracker, CompositeDisposable compositeDisposable) {
        return new CmpWallViewModel(firstAccessUseCase, userSessionUseCase, launchMetricsTracker, compositeDisposable);
    }
}
