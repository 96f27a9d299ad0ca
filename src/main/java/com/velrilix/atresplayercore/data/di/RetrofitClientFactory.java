package com.velrilix.atresplayercore.data.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import gc.d_2;
import gc.g_2;

/**
 * Supplies the Retrofit built by NetworkModule.provideWebAdsRetrofit. The OkHttpClient provider
 * chosen at creation decides which client backs it.
 */
public final class RetrofitClientFactory
        implements d_2<Retrofit> {
    private final NetworkModule networkModule;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitClientFactory(NetworkModule networkModule, Provider<OkHttpClient> provider) {
        this.networkModule = networkModule;
        this.okHttpClientProvider = provider;
    }

    public static RetrofitClientFactory create(NetworkModule networkModule, Provider<OkHttpClient> provider) {
        return new RetrofitClientFactory(networkModule, provider);
    }

    public static Retrofit proxyProvideRetrofitClient(NetworkModule networkModule, OkHttpClient okHttpClient) {
        return g_2.e(
                networkModule.provideWebAdsRetrofit(okHttpClient));
    }

    /**
     * The client is fetched on every call, and no Retrofit is retained here.
     */
    @Override // gc.d_2
    public Retrofit get() {
        return proxyProvideRetrofitClient(this.networkModule, okHttpClientProvider.get());
    }
}
