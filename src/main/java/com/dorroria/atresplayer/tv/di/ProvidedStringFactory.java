package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import javax.inject.Provider;

public final class ProvidedStringFactory implements dagger.internal.Factory<String> {
    private final AppModule2 module;
    private final Provider<Context> contextProvider;
    private final Provider<Boolean> booleanProvider;

    public ProvidedStringFactory(AppModule2 module, Provider<Context> contextProvider, Provider<Boolean> booleanProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.booleanProvider = booleanProvider;
    }

    public static ProvidedStringFactory create(AppModule2 module, Provider<Context> contextProvider, Provider<Boolean> booleanProvider) {
        return new ProvidedStringFactory(module, contextProvider, booleanProvider);
    }

    /**
     * Returns the module's user agent string, built from the context and flag z.
     */
    public static String provideString(AppModule2 module, Context context, boolean z) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserAgent(context, z));
    }

    @Override
    public String get() {
        // Unboxing throws NullPointerException if the Boolean provider yields null; with no
        // caching, each get() rebuilds the string.
        return provideString(module, contextProvider.get(), booleanProvider.get().booleanValue());
    }
}
