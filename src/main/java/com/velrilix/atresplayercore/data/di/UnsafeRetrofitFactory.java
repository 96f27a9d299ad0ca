/*
 * Supplies a Retrofit for Dagger by passing an OkHttpClient from the provider to
 * NetworkModule.provideUnsafeRetrofit. Each get() repeats the lookup and the module call, keeping
 * nothing.
 */
package com.velrilix.atresplayercore.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class UnsafeRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public UnsafeRetrofitFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static UnsafeRetrofitFactory create(NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new UnsafeRetrofitFactory(module, okHttpClientProvider);
    }

    /**
     * A null from the module throws NullPointerException here; callers holding a client can call
     * this directly.
     */
    public static Retrofit provideUnsafeRetrofit(NetworkModule module, OkHttpClient okHttpClient) {
        return Preconditions.<Retrofit>checkNotNullFromProvides(module.provideUnsafeRetrofit(okHttpClient));
    }

    @Override
    public Retrofit get() {
        // Any exception from the provider or the module passes out of get() unchanged.
        return provideUnsafeRetrofit(module, okHttpClientProvider.get());
    }
}
