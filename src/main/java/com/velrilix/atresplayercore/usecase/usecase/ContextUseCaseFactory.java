package com.velrilix.atresplayercore.usecase.usecase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces TvDeviceUseCaseImpl from whatever Context the provider supplies.
 */
public final class ContextUseCaseFactory implements Factory<TvDeviceUseCaseImpl> {

    private final Provider<Context> contextProvider;

    public ContextUseCaseFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static ContextUseCaseFactory create(Provider<Context> provider) {
        return new ContextUseCaseFactory(provider);
    }

    public static TvDeviceUseCaseImpl newInstance(Context context) {
        return new TvDeviceUseCaseImpl(context);
    }

    @Override
    public TvDeviceUseCaseImpl get() {
        // The Context is requested on each call, and every call builds a new TvDeviceUseCaseImpl.
        return newInstance(this.contextProvider.get());
    }
}
