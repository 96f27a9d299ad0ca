/*
 * Dagger factory that hands out a VersionControlManager by asking AppModule2, passing a Context
 * taken from the injected provider on each call. Both get() and the static method go through the
 * same path, so both enforce a non-null result.
 */
package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import com.velrilix.controlversion.library.manager.VersionControlManager;

import javax.inject.Provider;

public final class ControlVersionManagerFactory implements dagger.internal.Factory<VersionControlManager> {
    private final AppModule2 module;
    /**
     * Read again on every get(), so the Context used is whatever the provider returns at that
     * moment.
     */
    private final Provider<Context> contextProvider;

    public ControlVersionManagerFactory(AppModule2 module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Only wraps the constructor; it neither validates nor resolves the providers.
     */
    public static ControlVersionManagerFactory create(AppModule2 module, Provider<Context> contextProvider) {
        return new ControlVersionManagerFactory(module, contextProvider);
    }

    /**
     * Static entry point; the module's result goes through dagger.internal.Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static VersionControlManager provideControlVersionManager(AppModule2 module, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideVersionManager(context));
    }

    @Override
    public VersionControlManager get() {
        // Keeps no copy of the manager, so any reuse across calls depends on the module or on
        // whoever holds this factory.
        return provideControlVersionManager(module, contextProvider.get());
    }
}
