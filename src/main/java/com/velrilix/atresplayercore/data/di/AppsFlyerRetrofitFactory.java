package com.velrilix.atresplayercore.data.di;

import gc.d_2;
import gc.g_2;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Supplies a Retrofit from NetworkModule.provideA3PAppsFlyerRetrofit. Its result type alone does
 * not set it apart from the other Retrofit factories in this package.
 */
public final class AppsFlyerRetrofitFactory implements d_2<Retrofit> {
    private final NetworkModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public AppsFlyerRetrofitFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static AppsFlyerRetrofitFactory create(NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new AppsFlyerRetrofitFactory(module, okHttpClientProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule module, OkHttpClient okHttpClient) {
        return g_2.<Retrofit>e(module.provideA3PAppsFlyerRetrofit(okHttpClient));
    }

    @Override
    public Retrofit get() {
        // The OkHttpClient is taken from the provider again on each call.
        return provideRetrofit(module, okHttpClientProvider.get());
    }
}
