/*
 * Supplies NotificationDatabaseRepository objects built on the AppDatabase from databaseProvider.
 * get resolves the database and forwards it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import com.velrilix.atresplayercore.data.database.AppDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DatabaseRepositoryFactory implements Factory<NotificationDatabaseRepository> {
    private final Provider<AppDatabase> databaseProvider;

    public DatabaseRepositoryFactory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static DatabaseRepositoryFactory create(Provider<AppDatabase> databaseProvider) {
        return new DatabaseRepositoryFactory(databaseProvider);
    }

    public static NotificationDatabaseRepository newInstance(AppDatabase appDatabase) {
        return new NotificationDatabaseRepository(appDatabase);
    }

    @Override // javax.inject.Provider
    public NotificationDatabaseRepository get() {
        // The provider is queried on each call, and a new NotificationDatabaseRepository is
        // returned every time.
        return newInstance(this.databaseProvider.get());
    }
}
