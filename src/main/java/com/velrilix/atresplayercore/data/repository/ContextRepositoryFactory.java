/*
 * Supplies NewUserRepositoryImpl objects, the only type this factory builds, from an Android
 * Context taken from contextProvider. get resolves the Context and passes it to newInstance.
 */
package com.velrilix.atresplayercore.data.repository;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContextRepositoryFactory implements Factory<NewUserRepositoryImpl> {
    private final Provider<Context> contextProvider;

    public ContextRepositoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextRepositoryFactory create(Provider<Context> contextProvider) {
        return new ContextRepositoryFactory(contextProvider);
    }

    public static NewUserRepositoryImpl newInstance(Context context) {
        return new NewUserRepositoryImpl(context);
    }

    @Override // javax.inject.Provider
    public NewUserRepositoryImpl get() {
        // Each call constructs a new repository around whatever Context the provider returns.
        return newInstance(this.contextProvider.get());
    }
}
