package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.WebAdsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;
import gc.d_2;
import gc.g_2;

/**
 * Supplies the WebAdsApi that ServiceModule.provideWebAdsService builds from the injected
 * Retrofit.
 */
public final class ChannelRepositoryFactory
        implements d_2<WebAdsApi> {
    private final ServiceModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public ChannelRepositoryFactory(ServiceModule serviceModule, Provider<Retrofit> provider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = provider;
    }

    public static ChannelRepositoryFactory create(ServiceModule serviceModule, Provider<Retrofit> provider) {
        return new ChannelRepositoryFactory(serviceModule, provider);
    }

    public static WebAdsApi proxyProvideChannelRepository(ServiceModule serviceModule, Retrofit retrofit) {
        return g_2.e(
                serviceModule.provideWebAdsService(retrofit));
    }

    /**
     * The Retrofit is resolved on each call. Nothing is cached in this factory.
     */
    @Override // gc.d_2
    public WebAdsApi get() {
        return proxyProvideChannelRepository(this.serviceModule, retrofitProvider.get());
    }
}
