package com.velrilix.atresplayercore.data.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields a finished OkHttpClient, not a builder: provideWebAdsInterceptorClient produces the
 * client from the injected OkHttpClient.Builder.
 */
public final class OkHttpClientBuilderFactory
        implements Factory<OkHttpClient> {
    private final NetworkModule networkModule;
    private final Provider<OkHttpClient.Builder> builderProvider;

    public OkHttpClientBuilderFactory(NetworkModule networkModule, Provider<OkHttpClient.Builder> provider) {
        this.networkModule = networkModule;
        this.builderProvider = provider;
    }

    public static OkHttpClientBuilderFactory create(NetworkModule networkModule, Provider<OkHttpClient.Builder> provider) {
        return new OkHttpClientBuilderFactory(networkModule, provider);
    }

    public static OkHttpClient proxyProvideOkHttpClientBuilder(NetworkModule networkModule, OkHttpClient.Builder builder) {
        return Preconditions.checkNotNullFromProvides(
                networkModule.provideWebAdsInterceptorClient(builder));
    }

    /**
     * The builder provider is asked on each call, and the resulting client is not kept.
     */
    @Override // dagger.internal.Factory
    public OkHttpClient get() {
        return proxyProvideOkHttpClientBuilder(this.networkModule, builderProvider.get());
    }
}
