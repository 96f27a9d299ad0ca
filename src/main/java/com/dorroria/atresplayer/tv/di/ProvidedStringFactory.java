/*
 * Dagger factory for a String binding, filled from AppModule2's user agent provider. Each get()
 * reads a Context and an isAmazon flag from the injected providers and passes them to the module.
 * It keeps no cached value, so every call rebuilds the string.
 */
package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import javax.inject.Provider;

public final class ProvidedStringFactory implements dagger.internal.Factory<String> {
    private final AppModule2 module;
    private final Provider<Context> contextProvider;
    /**
     * Boxed, and unboxed in get(), so a null from this provider ends in a NullPointerException
     * before the module is called.
     */
    private final Provider<Boolean> isAmazonProvider;

    public ProvidedStringFactory(AppModule2 module, Provider<Context> contextProvider, Provider<Boolean> isAmazonProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.isAmazonProvider = isAmazonProvider;
    }

    /**
     * Stores the three arguments as given and does no resolution or checks.
     */
    public static ProvidedStringFactory create(AppModule2 module, Provider<Context> contextProvider, Provider<Boolean> isAmazonProvider) {
        return new ProvidedStringFactory(module, contextProvider, isAmazonProvider);
    }

    /**
     * Returns the module's user agent string, built from the context and the isAmazon flag.
     */
    public static String provideString(AppModule2 module, Context context, boolean isAmazon) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserAgent(context, isAmazon));
    }

    @Override
    public String get() {
        // The providers are read in order, context first and then the flag, and both are read
        // again on every call.
        return provideString(module, contextProvider.get(), isAmazonProvider.get().booleanValue());
    }
}
