/*
 * Supplies AppDatabase by passing a Context from the injected provider to
 * DatabaseModule.provideAppDatabase. The Context is fetched only when get runs, not at
 * construction. Each get reaches the module again, so sharing one database instance relies on
 * scoping applied outside this factory.
 */
package com.velrilix.atresplayercore.data.di;

import android.content.Context;

import com.velrilix.atresplayercore.data.database.AppDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDatabaseFactory
        implements Factory<AppDatabase> {
    private final DatabaseModule databaseModule;
    private final Provider<Context> contextProvider;

    public AppDatabaseFactory(DatabaseModule databaseModule, Provider<Context> contextProvider) {
        this.databaseModule = databaseModule;
        this.contextProvider = contextProvider;
    }

    public static AppDatabaseFactory create(DatabaseModule databaseModule, Provider<Context> contextProvider) {
        return new AppDatabaseFactory(databaseModule, contextProvider);
    }

    /**
     * Rejects a null database with NullPointerException.
     */
    public static AppDatabase proxyProvideAppDatabase(DatabaseModule databaseModule, Context context) {
        return Preconditions.checkNotNullFromProvides(
                databaseModule.provideAppDatabase(context));
    }

    @Override // dagger.internal.Factory
    public AppDatabase get() {
        return proxyProvideAppDatabase(this.databaseModule, contextProvider.get());
    }
}
