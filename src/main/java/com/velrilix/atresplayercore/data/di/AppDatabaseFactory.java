package com.velrilix.atresplayercore.data.di;

import android.content.Context;

import com.velrilix.atresplayercore.data.database.AppDatabase;

import javax.inject.Provider;

import gc.d_2;
import gc.g_2;

/**
 * Supplies the AppDatabase from DatabaseModule.provideAppDatabase, using an injected Context.
 */
public final class AppDatabaseFactory
        implements d_2<AppDatabase> {
    private final DatabaseModule databaseModule;
    private final Provider<Context> contextProvider;

    public AppDatabaseFactory(DatabaseModule databaseModule, Provider<Context> provider) {
        this.databaseModule = databaseModule;
        this.contextProvider = provider;
    }

    public static AppDatabaseFactory create(DatabaseModule databaseModule, Provider<Context> provider) {
        return new AppDatabaseFactory(databaseModule, provider);
    }

    public static AppDatabase proxyProvideAppDatabase(DatabaseModule databaseModule, Context context) {
        return g_2.e(
                databaseModule.provideAppDatabase(context));
    }

    /**
     * The Context is requested and provideAppDatabase runs on every call. This factory keeps no
     * database instance.
     */
    @Override // gc.d_2
    public AppDatabase get() {
        return proxyProvideAppDatabase(this.databaseModule, contextProvider.get());
    }
}
