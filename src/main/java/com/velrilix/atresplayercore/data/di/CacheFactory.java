/*
 * Supplies an OkHttp Cache for Dagger: get() takes a Context from its provider and passes it to
 * NetworkModule through provideCache, which rejects a null result.
 */
package com.velrilix.atresplayercore.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
    private final NetworkModule module;

    private final Provider<Context> contextProvider;

    public CacheFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static CacheFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new CacheFactory(module, contextProvider);
    }

    public static Cache provideCache(NetworkModule module, Context context) {
        return Preconditions.<Cache>checkNotNullFromProvides(module.provideCache(context));
    }

    @Override
    public Cache get() {
        // No Cache is held here, so every get() asks the module again; sharing one Cache across
        // calls is not done by this class.
        return provideCache(module, contextProvider.get());
    }
}
