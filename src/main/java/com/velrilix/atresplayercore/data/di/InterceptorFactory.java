/*
 * Produces the okhttp3 Interceptor that NetworkModule.provideUserAgentInterceptor builds from a
 * Context and a String. In get, both providers are read in that order, Context first, and their
 * values go straight to the module. The result is then null-checked. The type is plain
 * Interceptor, so this binding is told apart from other Interceptor bindings only by how the graph
 * wires this factory.
 */
package com.velrilix.atresplayercore.data.di;

import android.content.Context;

import javax.inject.Provider;

import okhttp3.Interceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterceptorFactory
        implements Factory<Interceptor> {
    private final NetworkModule networkModule;
    private final Provider<Context> contextProvider;
    private final Provider<String> userAgentProvider;

    /**
     * userAgentProvider supplies the String given second. Binding a different String here would change the
     * interceptor with no compile error.
     */
    public InterceptorFactory(NetworkModule networkModule, Provider<Context> contextProvider, Provider<String> userAgentProvider) {
        this.networkModule = networkModule;
        this.contextProvider = contextProvider;
        this.userAgentProvider = userAgentProvider;
    }

    public static InterceptorFactory create(NetworkModule networkModule, Provider<Context> contextProvider, Provider<String> userAgentProvider) {
        return new InterceptorFactory(networkModule, contextProvider, userAgentProvider);
    }

    /**
     * userAgent is passed on as given; this method does no null or emptiness check before the
     * module sees it.
     */
    public static Interceptor proxyProvideInterceptor(NetworkModule networkModule, Context context, String userAgent) {
        return Preconditions.checkNotNullFromProvides(
                networkModule.provideUserAgentInterceptor(context, userAgent));
    }

    @Override // dagger.internal.Factory
    public Interceptor get() {
        return proxyProvideInterceptor(this.networkModule, contextProvider.get(), userAgentProvider.get());
    }
}
