/*
 * Takes a Retrofit from the injected provider at get time, hands it to
 * ApiModule.provideWebAdsService and null-checks the resulting WebAdsApi before returning it. The
 * provider given to the constructor or to create fixes which Retrofit is used.
 */
package com.velrilix.atresplayercore.data.di;

import com.velrilix.atresplayercore.data.repository.WebAdsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the WebAdsApi that ApiModule.provideWebAdsService builds from the injected
 * Retrofit.
 */
public final class ChannelRepositoryFactory
        implements Factory<WebAdsApi> {
    private final ApiModule serviceModule;
    private final Provider<Retrofit> retrofitProvider;

    public ChannelRepositoryFactory(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        this.serviceModule = serviceModule;
        this.retrofitProvider = retrofitProvider;
    }

    public static ChannelRepositoryFactory create(ApiModule serviceModule, Provider<Retrofit> retrofitProvider) {
        return new ChannelRepositoryFactory(serviceModule, retrofitProvider);
    }

    /**
     * Static path for callers that already hold the module and a Retrofit. It throws
     * NullPointerException when the module yields null.
     */
    public static WebAdsApi proxyProvideChannelRepository(ApiModule serviceModule, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(
                serviceModule.provideWebAdsService(retrofit));
    }

    @Override // dagger.internal.Factory
    public WebAdsApi get() {
        return proxyProvideChannelRepository(this.serviceModule, retrofitProvider.get());
    }
}
