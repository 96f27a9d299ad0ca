/*
 * Supplies UserAlertRepositoryImpl objects built on the AppDatabase from databaseProvider. get
 * resolves the database and hands it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import com.velrilix.atresplayercore.data.database.AppDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserAlertRepositoryImplFactory implements Factory<UserAlertRepositoryImpl> {
    private final Provider<AppDatabase> databaseProvider;

    public UserAlertRepositoryImplFactory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static UserAlertRepositoryImplFactory create(Provider<AppDatabase> databaseProvider) {
        return new UserAlertRepositoryImplFactory(databaseProvider);
    }

    public static UserAlertRepositoryImpl newInstance(AppDatabase appDatabase) {
        return new UserAlertRepositoryImpl(appDatabase);
    }

    @Override // javax.inject.Provider
    public UserAlertRepositoryImpl get() {
        // Each call constructs a new repository around the database the provider returns.
        return newInstance(this.databaseProvider.get());
    }
}
