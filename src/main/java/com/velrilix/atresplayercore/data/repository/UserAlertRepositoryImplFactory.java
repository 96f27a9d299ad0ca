package com.velrilix.atresplayercore.data.repository;

import com.velrilix.atresplayercore.data.database.AppDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces UserAlertRepositoryImpl backed by AppDatabase. UserAlertRepositoryImpl2 uses
 * UserAlertsApi and PropertyService instead.
 */
public final class UserAlertRepositoryImplFactory implements Factory<UserAlertRepositoryImpl> {
    private final Provider<AppDatabase> databaseProvider;

    public UserAlertRepositoryImplFactory(Provider<AppDatabase> provider) {
        this.databaseProvider = provider;
    }

    public static UserAlertRepositoryImplFactory create(Provider<AppDatabase> provider) {
        return new UserAlertRepositoryImplFactory(provider);
    }

    public static UserAlertRepositoryImpl newInstance(AppDatabase appDatabase) {
        return new UserAlertRepositoryImpl(appDatabase);
    }

    /**
     * Builds a new repository on each call.
     */
    @Override // javax.inject.Provider
    public UserAlertRepositoryImpl get() {
        return newInstance(this.databaseProvider.get());
    }
}
