/*
 * Returns the RealTimeDataService made by ApiModule.provideRealTimeDataService. The Retrofit is
 * drawn from the provider on each get. If that provider yields a new Retrofit per call, each
 * service wraps a different one. A null from the module stops with NullPointerException.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.RealTimeDataService;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the RealTimeDataService built by ApiModule.provideRealTimeDataService. Which
 * Retrofit it wraps depends only on the Provider given here.
 */
public final class LoginRepositoryFactory
        implements Factory<RealTimeDataService> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public LoginRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static LoginRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new LoginRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Builds the service on whichever Retrofit is passed in; nothing here checks which client or
     * base URL that Retrofit carries.
     */
    public static RealTimeDataService proxyProvideLoginRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideRealTimeDataService(retrofit));
    }

    @Override // dagger.internal.Factory
    public RealTimeDataService get() {
        return proxyProvideLoginRepository(this.serviceModule, retrofitProvider.get());
    }
}
