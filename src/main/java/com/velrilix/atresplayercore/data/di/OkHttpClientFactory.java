/*
 * Assembles an OkHttpClient through NetworkModule.provideUrlInterceptorClient from a builder, two
 * Interceptors, an AuthErrorInterceptor, a PlainTextBodyInterceptor, a SessionCookieJar and a
 * Cache. Each input has its own provider, which the constructor stores and get resolves. The
 * module receives the values in one fixed order, and the result is checked for null. Because get
 * reads seven providers per call, one call can trigger the creation of several objects elsewhere
 * in the graph unless those objects are scoped.
 */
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

public final class OkHttpClientFactory
        implements Factory<OkHttpClient> {
    private final NetworkModule networkModule;
    private final Provider<OkHttpClient.Builder> builderProvider;
    private final Provider<Interceptor> logInterceptorProvider;
    private final Provider<Interceptor> userAgentInterceptorProvider;
    private final Provider<AuthErrorInterceptor> authErrorInterceptorProvider;
    private final Provider<PlainTextBodyInterceptor> plainTextBodyInterceptorProvider;
    private final Provider<SessionCookieJar> sessionCookieJarProvider;
    private final Provider<Cache> cacheProvider;

    /**
     * logInterceptorProvider and userAgentInterceptorProvider share the type Provider<Interceptor>.
     * Swapping them still compiles but changes which interceptor fills each slot, so keep the order
     * the module method expects.
     */
    public OkHttpClientFactory(NetworkModule networkModule, Provider<OkHttpClient.Builder> builderProvider, Provider<Interceptor> logInterceptorProvider, Provider<Interceptor> userAgentInterceptorProvider, Provider<AuthErrorInterceptor> authErrorInterceptorProvider, Provider<PlainTextBodyInterceptor> plainTextBodyInterceptorProvider, Provider<SessionCookieJar> sessionCookieJarProvider, Provider<Cache> cacheProvider) {
        this.networkModule = networkModule;
        this.builderProvider = builderProvider;
        this.logInterceptorProvider = logInterceptorProvider;
        this.userAgentInterceptorProvider = userAgentInterceptorProvider;
        this.authErrorInterceptorProvider = authErrorInterceptorProvider;
        this.plainTextBodyInterceptorProvider = plainTextBodyInterceptorProvider;
        this.sessionCookieJarProvider = sessionCookieJarProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Takes the same arguments in the same order as the constructor; create adds nothing but a
     * static entry point.
     */
    public static OkHttpClientFactory create(NetworkModule networkModule, Provider<OkHttpClient.Builder> builderProvider, Provider<Interceptor> logInterceptorProvider, Provider<Interceptor> userAgentInterceptorProvider, Provider<AuthErrorInterceptor> authErrorInterceptorProvider, Provider<PlainTextBodyInterceptor> plainTextBodyInterceptorProvider, Provider<SessionCookieJar> sessionCookieJarProvider, Provider<Cache> cacheProvider) {
        return new OkHttpClientFactory(networkModule, builderProvider, logInterceptorProvider, userAgentInterceptorProvider, authErrorInterceptorProvider, plainTextBodyInterceptorProvider, sessionCookieJarProvider, cacheProvider);
    }

    /**
     * When called from get, interceptor holds the value from logInterceptorProvider and
     * interceptor2 the value from userAgentInterceptorProvider. Other callers must keep that
     * pairing, because the compiler cannot catch a swap between two parameters of the same type.
     */
    public static OkHttpClient proxyProvideOkHttpClient(NetworkModule networkModule, OkHttpClient.Builder builder, Interceptor interceptor, Interceptor interceptor2, AuthErrorInterceptor authErrorInterceptor, PlainTextBodyInterceptor plainTextBodyInterceptor, SessionCookieJar sessionCookieJar, Cache cache) {
        return Preconditions.checkNotNullFromProvides(
                networkModule.provideUrlInterceptorClient(builder, interceptor, interceptor2, authErrorInterceptor, plainTextBodyInterceptor, sessionCookieJar, cache));
    }

    @Override // dagger.internal.Factory
    public OkHttpClient get() {
        // Java evaluates arguments left to right, so the builder is resolved before the
        // interceptors, the cookie jar and the cache.
        return proxyProvideOkHttpClient(this.networkModule, builderProvider.get(), logInterceptorProvider.get(), userAgentInterceptorProvider.get(), authErrorInterceptorProvider.get(), plainTextBodyInterceptorProvider.get(), sessionCookieJarProvider.get(), cacheProvider.get());
    }
}
