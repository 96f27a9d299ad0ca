/*
 * Supplies the SessionCookieJar that CookieModule.providePersistentCookie builds from a Context
 * read from the provider at get time. Each get reads the Context and runs the module again, so a
 * single shared cookie jar depends on scoping outside this factory.
 */
package com.velrilix.atresplayercore.data.di;

import android.content.Context;

import javax.inject.Provider;

import app.network.SessionCookieJar;
import dagger.internal.Factory;

public final class PreferencesFactory
        implements Factory<SessionCookieJar> {
    private final CookieModule cookieModule;
    private final Provider<Context> contextProvider;

    public PreferencesFactory(CookieModule cookieModule, Provider<Context> contextProvider) {
        this.cookieModule = cookieModule;
        this.contextProvider = contextProvider;
    }

    public static PreferencesFactory create(CookieModule cookieModule, Provider<Context> contextProvider) {
        return new PreferencesFactory(cookieModule, contextProvider);
    }

    /**
     * Unlike the other factories here, this returns the module's result as is, without passing it
     * through Preconditions.checkNotNullFromProvides.
     */
    public static SessionCookieJar proxyProvidePreferences(CookieModule cookieModule, Context context) {
        return cookieModule.providePersistentCookie(context);
    }

    @Override // dagger.internal.Factory
    public SessionCookieJar get() {
        // The Context is resolved here, on each call, rather than when the factory is constructed.
        return proxyProvidePreferences(this.cookieModule, contextProvider.get());
    }
}
