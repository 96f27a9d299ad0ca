/*
 * Supplies an OkHttpClient for Dagger, assembled by NetworkModule.provideUnsafePaymentClient from
 * seven inputs: a builder, two generic interceptors, an AuthErrorInterceptor, a
 * PaymentErrorInterceptor, a SessionCookieJar and a Cache. get() reads each provider on every call
 * and passes the values by position to the static provideUnsafePaymentClient, which calls the
 * module and rejects a null client. It takes the same inputs as UnsafeClientFactory, plus the
 * PaymentErrorInterceptor placed between the AuthErrorInterceptor and the cookie jar.
 */
package com.velrilix.atresplayercore.data.di;

import app.network.AuthErrorInterceptor;
import app.network.PaymentErrorInterceptor;
import app.network.SessionCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class UnsafePaymentClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<OkHttpClient.Builder> builderProvider;

    /**
     * These two interceptor providers share a type, so interceptorProvider and
     * interceptor1Provider must keep their order; a swap compiles but feeds the module each
     * interceptor in the other's slot.
     */
    private final Provider<Interceptor> interceptorProvider;

    private final Provider<Interceptor> interceptor1Provider;

    /**
     * Yields an AuthErrorInterceptor, not a generic service interceptor.
     */
    private final Provider<AuthErrorInterceptor> serviceInterceptorProvider;

    /**
     * Despite its name, this provider yields a PaymentErrorInterceptor, the module's fifth
     * argument.
     */
    private final Provider<PaymentErrorInterceptor> loggingInterceptorProvider;

    /**
     * Despite its name, this provider yields a SessionCookieJar, the module's sixth argument.
     */
    private final Provider<SessionCookieJar> headerInterceptorProvider;

    private final Provider<Cache> cacheProvider;

    public UnsafePaymentClientFactory(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider,
            Provider<Interceptor> interceptorProvider,
            Provider<Interceptor> interceptor1Provider,
            Provider<AuthErrorInterceptor> serviceInterceptorProvider,
            Provider<PaymentErrorInterceptor> loggingInterceptorProvider,
            Provider<SessionCookieJar> headerInterceptorProvider, Provider<Cache> cacheProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.interceptorProvider = interceptorProvider;
        this.interceptor1Provider = interceptor1Provider;
        this.serviceInterceptorProvider = serviceInterceptorProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.headerInterceptorProvider = headerInterceptorProvider;
        this.cacheProvider = cacheProvider;
    }

    public static UnsafePaymentClientFactory create(NetworkModule module,
            Provider<OkHttpClient.Builder> builderProvider,
            Provider<Interceptor> interceptorProvider,
            Provider<Interceptor> interceptor1Provider,
            Provider<AuthErrorInterceptor> serviceInterceptorProvider,
            Provider<PaymentErrorInterceptor> loggingInterceptorProvider,
            Provider<SessionCookieJar> headerInterceptorProvider, Provider<Cache> cacheProvider) {
        return new UnsafePaymentClientFactory(module, builderProvider, interceptorProvider, interceptor1Provider, serviceInterceptorProvider, loggingInterceptorProvider, headerInterceptorProvider, cacheProvider);
    }

    public static OkHttpClient provideUnsafePaymentClient(NetworkModule module,
            OkHttpClient.Builder builder, Interceptor interceptor, Interceptor interceptor1,
            AuthErrorInterceptor serviceInterceptor, PaymentErrorInterceptor loggingInterceptor,
            SessionCookieJar headerInterceptor, Cache cache) {
        return Preconditions.<OkHttpClient>checkNotNullFromProvides(module.provideUnsafePaymentClient(builder, interceptor, interceptor1, serviceInterceptor, loggingInterceptor, headerInterceptor, cache));
    }

    @Override
    public OkHttpClient get() {
        // All seven providers are resolved, left to right, before the module runs.
        return provideUnsafePaymentClient(module, builderProvider.get(), interceptorProvider.get(), interceptor1Provider.get(), serviceInterceptorProvider.get(), loggingInterceptorProvider.get(), headerInterceptorProvider.get(), cacheProvider.get());
    }
}
