/*
 * Returns the AppsFlyerService that ApiModule.provideAppsflyerService builds from the Retrofit
 * drawn from the injected provider. Each get reads the provider once, calls the module and applies
 * Dagger's null check, so a null result surfaces as NullPointerException at injection time.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.AppsFlyerService;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the AppsFlyerService that ApiModule.provideAppsflyerService builds from the
 * injected Retrofit.
 */
public final class WatchRepositoryFactory
        implements Factory<AppsFlyerService> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public WatchRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static WatchRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new WatchRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Static path for callers that already hold the module and a Retrofit.
     */
    public static AppsFlyerService proxyProvideWatchRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideAppsflyerService(retrofit));
    }

    @Override // dagger.internal.Factory
    public AppsFlyerService get() {
        return proxyProvideWatchRepository(this.serviceModule, retrofitProvider.get());
    }
}
