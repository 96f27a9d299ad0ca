/*
 * Builds a Retrofit by passing the OkHttpClient from its provider to
 * NetworkModule.provideWebAdsRetrofit. It is one of three Retrofit factories here, and they differ
 * only in which module method they call, plus an extra base URL for one of them. The graph tells
 * them apart by wiring, not by type.
 */
package com.velrilix.atresplayercore.data.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitClientFactory
        implements Factory<Retrofit> {
    private final NetworkModule networkModule;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitClientFactory(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider) {
        this.networkModule = networkModule;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static RetrofitClientFactory create(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitClientFactory(networkModule, okHttpClientProvider);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static Retrofit proxyProvideRetrofitClient(NetworkModule networkModule, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(
                networkModule.provideWebAdsRetrofit(okHttpClient));
    }

    @Override // dagger.internal.Factory
    public Retrofit get() {
        return proxyProvideRetrofitClient(this.networkModule, okHttpClientProvider.get());
    }
}
