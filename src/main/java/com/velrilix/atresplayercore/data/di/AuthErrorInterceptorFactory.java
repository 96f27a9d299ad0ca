package com.velrilix.atresplayercore.data.di;

import app.network.AuthErrorInterceptor;

import gc.d_2;
import gc.g_2;

/**
 * Supplies an AuthErrorInterceptor from NetworkModule.provideRequestInterceptor. It takes no
 * inputs, and each get() calls the module again.
 */
public final class AuthErrorInterceptorFactory implements d_2<AuthErrorInterceptor> {
    private final NetworkModule module;

    public AuthErrorInterceptorFactory(NetworkModule module) {
        this.module = module;
    }

    public static AuthErrorInterceptorFactory create(NetworkModule module) {
        return new AuthErrorInterceptorFactory(module);
    }

    public static AuthErrorInterceptor provideAuthErrorInterceptor(NetworkModule module) {
        return g_2.<AuthErrorInterceptor>e(module.provideRequestInterceptor());
    }

    @Override
    public AuthErrorInterceptor get() {
        return provideAuthErrorInterceptor(module);
    }
}
