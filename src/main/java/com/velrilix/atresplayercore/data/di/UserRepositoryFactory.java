/*
 * Supplies the ProgressService that ApiModule.provideUserService builds from a Retrofit read from
 * the injected provider at get time. Construction only stores references. Each get builds through
 * the module and rejects a null with NullPointerException.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.ProgressService;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ProgressService that ApiModule.provideUserService builds from the injected
 * Retrofit.
 */
public final class UserRepositoryFactory
        implements Factory<ProgressService> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public UserRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new UserRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Static form for a Retrofit already in hand; it performs the same null check.
     */
    public static ProgressService proxyProvideUserRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideUserService(retrofit));
    }

    @Override // dagger.internal.Factory
    public ProgressService get() {
        return proxyProvideUserRepository(this.serviceModule, retrofitProvider.get());
    }
}
