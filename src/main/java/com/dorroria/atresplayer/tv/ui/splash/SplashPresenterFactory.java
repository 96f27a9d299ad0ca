/*
 * Builds SplashViewModel instances for Dagger. The constructor or create stores a
 * CompositeDisposable provider and an AppConfig provider, get() resolves both, and newInstance
 * passes them to the SplashViewModel constructor in that order.
 */
package com.dorroria.atresplayer.tv.ui.splash;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SplashPresenterFactory implements Factory<SplashViewModel>{

    public SplashPresenterFactory(Provider<CompositeDisposable> compositeDisposableProvider2, Provider<AppConfig> launchMetricsProvider2) {
        this.compositeDisposableProvider = compositeDisposableProvider2;
        this.launchMetricsProvider = launchMetricsProvider2;
    }

    private final Provider<CompositeDisposable> compositeDisposableProvider;
    private final Provider<AppConfig> launchMetricsProvider;

    /**
     * Pulls a CompositeDisposable and then an AppConfig from their providers on every call.
     * Whether separate view models share one disposable container therefore depends on how that
     * provider is bound.
     */
    @Override
    public SplashViewModel get() {
        return SplashPresenterFactory.newInstance(this.compositeDisposableProvider.get(), this.launchMetricsProvider.get());
    }

    public static SplashPresenterFactory create(Provider<CompositeDisposable> compositeDisposableProvider2, Provider<AppConfig> launchMetricsProvider2) {
        return new SplashPresenterFactory(compositeDisposableProvider2, launchMetricsProvider2);
    }

    public static SplashViewModel newInstance(CompositeDisposable compositeDisposable, AppConfig launchMetricsTracker) {
        return new SplashViewModel(compositeDisposable, launchMetricsTracker);
    }
}
