/*
 * Supplies an OkHttpClient for Dagger, assembled by NetworkModule.provideUnsafeClient from six
 * inputs: a builder, two generic interceptors, an AuthErrorInterceptor, a SessionCookieJar and a
 * Cache. Each input comes from its own provider and is read on every get(). The values are passed
 * by position to the static provideUnsafeClient, which calls the module and rejects a null client.
 * Nothing is kept between calls.
 */
package com.velrilix.atresplayercore.data.di;

import app.network.AuthErrorInterceptor;
import app.network.SessionCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class UnsafeClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<OkHttpClient.Builder> builderProvider;

    /**
     * The two Provider<Interceptor> fields share a type, so the compiler will not catch a swap;
     * interceptorProvider must stay first and interceptor1Provider second to reach the module in
     * the same slots.
     */
    private final Provider<Interceptor> interceptorProvider;

    private final Provider<Interceptor> interceptor1Provider;

    /**
     * Despite its name, this provider yields an AuthErrorInterceptor.
     */
    private final Provider<AuthErrorInterceptor> serviceInterceptorProvider;

    /**
     * Despite its name, this provider yields a SessionCookieJar, which the module takes as its
     * fifth argument.
     */
    private final Provider<SessionCookieJar> headerInterceptorProvider;

    private final Provider<Cache> cacheProvider;

    public UnsafeClientFactory(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider,
            Provider<Interceptor> interceptorProvider,
            Provider<Interceptor> interceptor1Provider,
            Provider<AuthErrorInterceptor> serviceInterceptorProvider,
            Provider<SessionCookieJar> headerInterceptorProvider, Provider<Cache> cacheProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.interceptorProvider = interceptorProvider;
        this.interceptor1Provider = interceptor1Provider;
        this.serviceInterceptorProvider = serviceInterceptorProvider;
        this.headerInterceptorProvider = headerInterceptorProvider;
        this.cacheProvider = cacheProvider;
    }

    public static UnsafeClientFactory create(NetworkModule module,
            Provider<OkHttpClient.Builder> builderProvider,
            Provider<Interceptor> interceptorProvider,
            Provider<Interceptor> interceptor1Provider,
            Provider<AuthErrorInterceptor> serviceInterceptorProvider,
            Provider<SessionCookieJar> headerInterceptorProvider, Provider<Cache> cacheProvider) {
        return new UnsafeClientFactory(module, builderProvider, interceptorProvider, interceptor1Provider, serviceInterceptorProvider, headerInterceptorProvider, cacheProvider);
    }

    public static OkHttpClient provideUnsafeClient(NetworkModule module,
            OkHttpClient.Builder builder, Interceptor interceptor, Interceptor interceptor1,
            AuthErrorInterceptor serviceInterceptor, SessionCookieJar headerInterceptor, Cache cache) {
        return Preconditions.<OkHttpClient>checkNotNullFromProvides(module.provideUnsafeClient(builder, interceptor, interceptor1, serviceInterceptor, headerInterceptor, cache));
    }

    @Override
    public OkHttpClient get() {
        // Every provider is resolved before the module runs, so a failure in any one stops the
        // client from being built.
        return provideUnsafeClient(module, builderProvider.get(), interceptorProvider.get(), interceptor1Provider.get(), serviceInterceptorProvider.get(), headerInterceptorProvider.get(), cacheProvider.get());
    }
}
