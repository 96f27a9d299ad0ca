package com.velrilix.atresplayercore.data.di;

import gc.d_2;
import gc.g_2;
import okhttp3.OkHttpClient;

/**
 * Supplies an OkHttpClient.Builder from provideUnsafeBuilder. Each get() returns whatever the
 * module produces on that call.
 */
public final class OkHttpClientBuilderFactory implements d_2<OkHttpClient.Builder> {
    private final NetworkModule module;

    public OkHttpClientBuilderFactory(NetworkModule module) {
        this.module = module;
    }

    public static OkHttpClientBuilderFactory create(NetworkModule module) {
        return new OkHttpClientBuilderFactory(module);
    }

    public static OkHttpClient.Builder provideOkHttpClientBuilder(NetworkModule module) {
        return g_2.<OkHttpClient.Builder>e(module.provideUnsafeBuilder());
    }

    @Override
    public OkHttpClient.Builder get() {
        return provideOkHttpClientBuilder(module);
    }
}
