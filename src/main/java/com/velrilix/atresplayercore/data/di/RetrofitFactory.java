/*
 * Returns the Retrofit that NetworkModule.provideUnsafeRetrofitProperties makes around an
 * OkHttpClient fetched from the provider at get time. Its signature matches RetrofitClientFactory
 * exactly. Passing the wrong OkHttpClient provider to either one still compiles, but it changes
 * which client backs the Retrofit.
 */
package com.velrilix.atresplayercore.data.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitFactory
        implements Factory<Retrofit> {
    private final NetworkModule networkModule;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitFactory(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider) {
        this.networkModule = networkModule;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static RetrofitFactory create(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitFactory(networkModule, okHttpClientProvider);
    }

    /**
     * A null module result stops here with NullPointerException.
     */
    public static Retrofit proxyProvideRetrofit(NetworkModule networkModule, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(
                networkModule.provideUnsafeRetrofitProperties(okHttpClient));
    }

    @Override // dagger.internal.Factory
    public Retrofit get() {
        return proxyProvideRetrofit(this.networkModule, okHttpClientProvider.get());
    }
}
