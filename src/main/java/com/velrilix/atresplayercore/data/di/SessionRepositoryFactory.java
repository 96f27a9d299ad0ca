/*
 * Hands the injected Retrofit to ApiModule.provideAtresplayerService and returns the
 * AtresplayerService it builds. Nothing is resolved at construction. Each get reads the provider
 * once, calls the module and passes the result through Dagger's null check, so a null never leaves
 * this factory.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.AtresplayerService;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the AtresplayerService that ApiModule.provideAtresplayerService builds from the
 * injected Retrofit.
 */
public final class SessionRepositoryFactory
        implements Factory<AtresplayerService> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public SessionRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static SessionRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new SessionRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Can be called without an instance, for a Retrofit the caller already holds.
     */
    public static AtresplayerService proxyProvideSessionRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideAtresplayerService(retrofit));
    }

    @Override // dagger.internal.Factory
    public AtresplayerService get() {
        return proxyProvideSessionRepository(this.serviceModule, retrofitProvider.get());
    }
}
