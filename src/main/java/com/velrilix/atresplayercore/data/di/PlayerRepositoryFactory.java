/*
 * Gives the graph a BaseRepository that ApiModule.provideAccountService makes from the injected
 * Retrofit. Nothing is built at construction. Each get draws one Retrofit, calls the module and
 * lets Dagger's check throw NullPointerException if the module returns null.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.BaseRepository;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the BaseRepository that ApiModule.provideAccountService builds from the injected
 * Retrofit.
 */
public final class PlayerRepositoryFactory
        implements Factory<BaseRepository> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public PlayerRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static PlayerRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new PlayerRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Usable without an instance when a Retrofit is already built. The return type is the one
     * provideAccountService declares, here BaseRepository.
     */
    public static BaseRepository proxyProvidePlayerRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideAccountService(retrofit));
    }

    @Override // dagger.internal.Factory
    public BaseRepository get() {
        return proxyProvidePlayerRepository(this.serviceModule, retrofitProvider.get());
    }
}
