package com.velrilix.atresplayercore.data.di;

import javax.inject.Provider;

import app.network.AuthErrorInterceptor;
import app.network.PlainTextBodyInterceptor;
import app.network.SessionCookieJar;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the OkHttpClient built by provideUrlInterceptorClient from a builder, two Interceptors,
 * an AuthErrorInterceptor, a PlainTextBodyInterceptor, a SessionCookieJar and a Cache.
 */
public final class OkHttpClientFactory
        implements Factory<OkHttpClient> {
    private final NetworkModule networkModule;
    private final Provider<OkHttpClient.Builder> builderProvider;
    private final Provider<Interceptor> interceptorProvider;
    private final Provider<Interceptor> loggingInterceptorProvider;
    private final Provider<AuthErrorInterceptor> headersInterceptorProvider;
    private final Provider<PlainTextBodyInterceptor> cookieInterceptorProvider;
    private final Provider<SessionCookieJar> cacheInterceptorProvider;
    private final Provider<Cache> cacheProvider;

    /**
     * provider2 and provider3 share the type Provider<Interceptor>. Swapping them still compiles
     * but changes which interceptor fills each slot, so keep the order the module method expects.
     */
    public OkHttpClientFactory(NetworkModule networkModule, Provider<OkHttpClient.Builder> provider, Provider<Interceptor> provider2, Provider<Interceptor> provider3, Provider<AuthErrorInterceptor> provider4, Provider<PlainTextBodyInterceptor> provider5, Provider<SessionCookieJar> provider6, Provider<Cache> provider7) {
        this.networkModule = networkModule;
        this.builderProvider = provider;
        this.interceptorProvider = provider2;
        this.loggingInterceptorProvider = provider3;
        this.headersInterceptorProvider = provider4;
        this.cookieInterceptorProvider = provider5;
        this.cacheInterceptorProvider = provider6;
        this.cacheProvider = provider7;
    }

    public static OkHttpClientFactory create(NetworkModule networkModule, Provider<OkHttpClient.Builder> provider, Provider<Interceptor> provider2, Provider<Interceptor> provider3, Provider<AuthErrorInterceptor> provider4, Provider<PlainTextBodyInterceptor> provider5, Provider<SessionCookieJar> provider6, Provider<Cache> provider7) {
        return new OkHttpClientFactory(networkModule, provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static OkHttpClient proxyProvideOkHttpClient(NetworkModule networkModule, OkHttpClient.Builder builder, Interceptor interceptor, Interceptor interceptor2, AuthErrorInterceptor authErrorInterceptor, PlainTextBodyInterceptor plainTextBodyInterceptor, SessionCookieJar sessionCookieJar, Cache cache) {
        return Preconditions.checkNotNullFromProvides(
                networkModule.provideUrlInterceptorClient(builder, interceptor, interceptor2, authErrorInterceptor, plainTextBodyInterceptor, sessionCookieJar, cache));
    }

    /**
     * All seven providers are resolved on every call, left to right in argument order, so the
     * builder provider is asked again each time.
     */
    @Override // dagger.internal.Factory
    public OkHttpClient get() {
        return proxyProvideOkHttpClient(this.networkModule, builderProvider.get(), interceptorProvider.get(), loggingInterceptorProvider.get(), headersInterceptorProvider.get(), cookieInterceptorProvider.get(), cacheInterceptorProvider.get(), cacheProvider.get());
    }
}
