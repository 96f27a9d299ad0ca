/*
 * Supplies the PlainTextBodyInterceptor that NetworkModule.provideUrlInterceptor returns. It needs
 * no other inputs, so get only forwards to the static helper.
 */
package com.velrilix.atresplayercore.data.di;

import app.network.PlainTextBodyInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvertisingIdDataFactory
        implements Factory<PlainTextBodyInterceptor> {
    private final NetworkModule networkModule;

    public AdvertisingIdDataFactory(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static AdvertisingIdDataFactory create(NetworkModule networkModule) {
        return new AdvertisingIdDataFactory(networkModule);
    }

    /**
     * A null result from the module raises NullPointerException here, so it never reaches the
     * client that uses the interceptor.
     */
    public static PlainTextBodyInterceptor proxyProvideInterceptorConfig(NetworkModule networkModule) {
        return Preconditions.checkNotNullFromProvides(
                networkModule.provideUrlInterceptor());
    }

    @Override // dagger.internal.Factory
    public PlainTextBodyInterceptor get() {
        return proxyProvideInterceptorConfig(this.networkModule);
    }
}
