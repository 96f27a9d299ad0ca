/*
 * Dagger factory that obtains a ConsentStatusHelper from AppModule2.provideConsentStatusHelper,
 * passing the Context read from its provider.
 */
package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import com.dordano.sibbocmp2.ConsentStatusHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConsentStatusHelperFactory implements Factory<ConsentStatusHelper> {
    private final Provider<Context> contextProvider;
    private final AppModule2 module;

    public ConsentStatusHelperFactory(AppModule2 appModule, Provider<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    public static ConsentStatusHelperFactory create(AppModule2 appModule, Provider<Context> provider) {
        return new ConsentStatusHelperFactory(appModule, provider);
    }

    public static ConsentStatusHelper provideConsentStatusHelper(AppModule2 appModule, Context context) {
        // A null return from the module is rejected with a NullPointerException by checkNotNull.
        return Preconditions.checkNotNull(appModule.provideConsentStatusHelper(context));
    }

    @Override
    public ConsentStatusHelper get() {
        // Reads the provider and calls the module on every get; this class holds no instance of
        // its own.
        return provideConsentStatusHelper(this.module, this.contextProvider.get());
    }
}
