/*
 * Dagger factory that supplies a NotificationManager from AppModule2.provideNotificationManager,
 * passing the Context read from its provider.
 */
package com.dorroria.atresplayer.tv.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationManagerFactory implements Factory<NotificationManager> {
    private final Provider<Context> contextProvider;
    private final AppModule2 module;

    public NotificationManagerFactory(AppModule2 appModule, Provider<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    public static NotificationManagerFactory create(AppModule2 appModule, Provider<Context> provider) {
        return new NotificationManagerFactory(appModule, provider);
    }

    public static NotificationManager provideNotificationManager(AppModule2 appModule, Context context) {
        // checkNotNull converts a null result from the module into a NullPointerException.
        return Preconditions.checkNotNull(appModule.provideNotificationManager(context));
    }

    @Override
    public NotificationManager get() {
        // Each get reads the Context provider again and calls the module again; nothing is kept in
        // this class.
        return provideNotificationManager(this.module, this.contextProvider.get());
    }
}
