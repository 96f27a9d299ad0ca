package com.velrilix.atresplayercore.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Supplies an OkHttpClient.Builder from provideUnsafeBuilder. Each get() returns whatever the
 * module produces on that call.
 */
public final class OkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
    private final NetworkModule module;

    public OkHttpClientBuilderFactory(NetworkModule module) {
        this.module = module;
    }

    public static OkHttpClientBuilderFactory create(NetworkModule module) {
        return new OkHttpClientBuilderFactory(module);
    }

    public static OkHttpClient.Builder provideOkHttpClientBuilder(NetworkModule module) {
        return Preconditions.<OkHttpClient.Builder>checkNotNullFromProvides(module.provideUnsafeBuilder());
    }

    @Override
    public OkHttpClient.Builder get() {
        return provideOkHttpClientBuilder(module);
    }
}
