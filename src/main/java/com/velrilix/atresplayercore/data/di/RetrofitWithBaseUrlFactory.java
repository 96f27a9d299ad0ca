/*
 * Creates a Retrofit from an OkHttpClient and a base URL String through
 * NetworkModule.provideUnsafeRetrofitRealtime. In get, the client provider is read before the URL
 * provider, each once per call, and the module result is null-checked. Because the URL arrives
 * through a provider, a different value can be supplied on each call without rebuilding this
 * factory.
 */
package com.velrilix.atresplayercore.data.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitWithBaseUrlFactory
        implements Factory<Retrofit> {
    private final NetworkModule networkModule;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<String> baseUrlProvider;

    /**
     * baseUrlProvider supplies the String passed second to provideUnsafeRetrofitRealtime. Neither
     * provider is touched until get runs.
     */
    public RetrofitWithBaseUrlFactory(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
        this.networkModule = networkModule;
        this.okHttpClientProvider = okHttpClientProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    public static RetrofitWithBaseUrlFactory create(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
        return new RetrofitWithBaseUrlFactory(networkModule, okHttpClientProvider, baseUrlProvider);
    }

    /**
     * The base URL is handed on unchanged; this method does not check its form or whether it is
     * null.
     */
    public static Retrofit proxyProvideRetrofitWithBaseUrl(NetworkModule networkModule, OkHttpClient okHttpClient, String baseUrl) {
        return Preconditions.checkNotNullFromProvides(
                networkModule.provideUnsafeRetrofitRealtime(okHttpClient, baseUrl));
    }

    @Override // dagger.internal.Factory
    public Retrofit get() {
        return proxyProvideRetrofitWithBaseUrl(this.networkModule, okHttpClientProvider.get(), baseUrlProvider.get());
    }
}
