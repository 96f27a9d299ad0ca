/*
 * Builds a Retrofit through NetworkModule for Dagger: get() takes a client from the provider and
 * hands it to provideRetrofit, which calls the module and rejects null. Nothing is kept, so each
 * get() repeats both steps.
 */
package com.velrilix.atresplayercore.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class AppsFlyerRetrofitFactory implements Factory<Retrofit> {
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

    /**
     * A null from the module throws NullPointerException here, not later at the caller that
     * injected it.
     */
    public static Retrofit provideRetrofit(NetworkModule module, OkHttpClient okHttpClient) {
        return Preconditions.<Retrofit>checkNotNullFromProvides(module.provideA3PAppsFlyerRetrofit(okHttpClient));
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(module, okHttpClientProvider.get());
    }
}
