/*
 * Produces TvDeviceUseCaseImpl objects from an Android Context. The provider is kept as given and
 * queried only when get() runs, once for each instance created.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextUseCaseFactory implements Factory<TvDeviceUseCaseImpl> {

    private final Provider<Context> contextProvider;

    /**
     * There is no null check, so a null provider only surfaces as a NullPointerException in get().
     */
    public ContextUseCaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextUseCaseFactory create(Provider<Context> contextProvider) {
        return new ContextUseCaseFactory(contextProvider);
    }

    public static TvDeviceUseCaseImpl newInstance(Context context) {
        return new TvDeviceUseCaseImpl(context);
    }

    @Override
    public TvDeviceUseCaseImpl get() {
        return newInstance(this.contextProvider.get());
    }
}
