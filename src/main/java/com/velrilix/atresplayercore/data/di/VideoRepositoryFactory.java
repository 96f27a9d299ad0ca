package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.PlayerVideoService;

import javax.inject.Provider;

import retrofit2.Retrofit;
import gc.d_2;
import gc.g_2;

/**
 * Supplies the PlayerVideoService that ServiceModule.provideVideoService builds from the injected
 * Retrofit.
 */
public final class VideoRepositoryFactory
        implements d_2<PlayerVideoService> {
    private final ServiceModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public VideoRepositoryFactory(ServiceModule serviceModule, Provider<Retrofit> provider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = provider;
    }

    public static VideoRepositoryFactory create(ServiceModule serviceModule, Provider<Retrofit> provider) {
        return new VideoRepositoryFactory(serviceModule, provider);
    }

    public static PlayerVideoService proxyProvideVideoRepository(ServiceModule serviceModule, Retrofit retrofit) {
        return g_2.e(
                serviceModule.provideVideoService(retrofit));
    }

    /**
     * The Retrofit provider is consulted every time, so the service follows whichever Retrofit
     * binding was supplied.
     */
    @Override // gc.d_2
    public PlayerVideoService get() {
        return proxyProvideVideoRepository(this.serviceModule, retrofitProvider.get());
    }
}
