/*
 * Builds a PlayerVideoService through ApiModule.provideVideoService from the Retrofit its provider
 * supplies. The provider is read inside get rather than in the constructor, so the factory can
 * exist before the Retrofit does. A null module result is turned into NullPointerException.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.PlayerVideoService;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the PlayerVideoService that ApiModule.provideVideoService builds from the injected
 * Retrofit.
 */
public final class VideoRepositoryFactory
        implements Factory<PlayerVideoService> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public VideoRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static VideoRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new VideoRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Lets callers skip the provider by passing a Retrofit directly.
     */
    public static PlayerVideoService proxyProvideVideoRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideVideoService(retrofit));
    }

    @Override // dagger.internal.Factory
    public PlayerVideoService get() {
        return proxyProvideVideoRepository(this.serviceModule, retrofitProvider.get());
    }
}
