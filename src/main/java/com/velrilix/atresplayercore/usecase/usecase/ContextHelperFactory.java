/*
 * Produces NetworkUseCaseImpl objects, each built from an Android Context that get() pulls from
 * the stored provider on every call and passes through newInstance to the constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHelperFactory implements Factory<NetworkUseCaseImpl> {

    private final Provider<Context> contextProvider;

    public ContextHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextHelperFactory create(Provider<Context> contextProvider) {
        return new ContextHelperFactory(contextProvider);
    }

    /**
     * Direct construction path for callers that already hold a Context.
     */
    public static NetworkUseCaseImpl newInstance(Context context) {
        return new NetworkUseCaseImpl(context);
    }

    @Override
    public NetworkUseCaseImpl get() {
        return newInstance(this.contextProvider.get());
    }
}
