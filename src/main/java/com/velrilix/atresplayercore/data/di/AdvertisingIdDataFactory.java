package com.velrilix.atresplayercore.data.di;

import app.network.PlainTextBodyInterceptor;

import gc.d_2;
import gc.g_2;

/**
 * Supplies the PlainTextBodyInterceptor from NetworkModule.provideUrlInterceptor. It needs nothing
 * but the module.
 */
public final class AdvertisingIdDataFactory
        implements d_2<PlainTextBodyInterceptor> {
    private final NetworkModule networkModule;

    public AdvertisingIdDataFactory(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static AdvertisingIdDataFactory create(NetworkModule networkModule) {
        return new AdvertisingIdDataFactory(networkModule);
    }

    public static PlainTextBodyInterceptor proxyProvideInterceptorConfig(NetworkModule networkModule) {
        return g_2.e(
                networkModule.provideUrlInterceptor());
    }

    /**
     * Each call delegates to the module again, and no instance is kept in this factory.
     */
    @Override // gc.d_2
    public PlainTextBodyInterceptor get() {
        return proxyProvideInterceptorConfig(this.networkModule);
    }
}
