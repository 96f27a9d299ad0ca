/*
 * Supplies an AuthErrorInterceptor for Dagger from NetworkModule alone, with no other inputs; each
 * get() calls the module again and nothing is cached.
 */
package com.velrilix.atresplayercore.data.di;

import app.network.AuthErrorInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthErrorInterceptorFactory implements Factory<AuthErrorInterceptor> {
    private final NetworkModule module;

    public AuthErrorInterceptorFactory(NetworkModule module) {
        this.module = module;
    }

    public static AuthErrorInterceptorFactory create(NetworkModule module) {
        return new AuthErrorInterceptorFactory(module);
    }

    /**
     * The module method is provideRequestInterceptor, not a name matching the type; a null from it
     * throws NullPointerException.
     */
    public static AuthErrorInterceptor provideAuthErrorInterceptor(NetworkModule module) {
        return Preconditions.<AuthErrorInterceptor>checkNotNullFromProvides(module.provideRequestInterceptor());
    }

    @Override
    public AuthErrorInterceptor get() {
        return provideAuthErrorInterceptor(module);
    }
}
