/*
 * Produces an OkHttpClient by giving NetworkModule.provideWebAdsInterceptorClient an
 * OkHttpClient.Builder and an Interceptor, both fetched from providers when get runs. It also
 * exposes provideOkHttpClientBuilder, a static route to the builder the module creates, which get
 * does not call. Both paths reject a null module result with NullPointerException.
 */
package com.velrilix.atresplayercore.data.di;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientBuilderFactory
        implements Factory<OkHttpClient> {
    private final NetworkModule networkModule;
    private final Provider<OkHttpClient.Builder> builderProvider;
    private final Provider<Interceptor> interceptorProvider;

    public OkHttpClientBuilderFactory(NetworkModule networkModule, Provider<OkHttpClient.Builder> builderProvider,
            Provider<Interceptor> interceptorProvider) {
        this.networkModule = networkModule;
        this.builderProvider = builderProvider;
        this.interceptorProvider = interceptorProvider;
    }

    public static OkHttpClientBuilderFactory create(NetworkModule networkModule, Provider<OkHttpClient.Builder> builderProvider,
            Provider<Interceptor> interceptorProvider) {
        return new OkHttpClientBuilderFactory(networkModule, builderProvider, interceptorProvider);
    }

    /**
     * get fetches the builder first and the interceptor second. This method receives both already
     * resolved and does no checks on them.
     */
    public static OkHttpClient proxyProvideOkHttpClientBuilder(NetworkModule networkModule, OkHttpClient.Builder builder,
            Interceptor interceptor) {
        return Preconditions.checkNotNullFromProvides(
                networkModule.provideWebAdsInterceptorClient(builder, interceptor));
    }

    /**
     * The shared builder provideUnsafeBuilder produces, which every client copies.
     */
    public static OkHttpClient.Builder provideOkHttpClientBuilder(NetworkModule module) {
        // The explicit type argument only pins the generic; the null check behaves as in the other
        // methods.
        return Preconditions.<OkHttpClient.Builder>checkNotNullFromProvides(module.provideUnsafeBuilder());
    }

    @Override // dagger.internal.Factory
    public OkHttpClient get() {
        return proxyProvideOkHttpClientBuilder(this.networkModule, builderProvider.get(), interceptorProvider.get());
    }
}
