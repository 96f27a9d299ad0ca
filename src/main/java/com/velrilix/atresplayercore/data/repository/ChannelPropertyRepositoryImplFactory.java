/*
 * Supplies ChannelPropertyRepositoryImpl objects built on the AppDatabase from databaseProvider.
 * get resolves the database and passes it to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import com.velrilix.atresplayercore.data.database.AppDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChannelPropertyRepositoryImplFactory implements Factory<ChannelPropertyRepositoryImpl> {
    private final Provider<AppDatabase> databaseProvider;

    public ChannelPropertyRepositoryImplFactory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static ChannelPropertyRepositoryImplFactory create(Provider<AppDatabase> databaseProvider) {
        return new ChannelPropertyRepositoryImplFactory(databaseProvider);
    }

    public static ChannelPropertyRepositoryImpl newInstance(AppDatabase appDatabase) {
        return new ChannelPropertyRepositoryImpl(appDatabase);
    }

    @Override // javax.inject.Provider
    public ChannelPropertyRepositoryImpl get() {
        // The database provider is asked on every call and a fresh repository is returned, so
        // state held inside one repository is not shared with repositories from other calls.
        return newInstance(this.databaseProvider.get());
    }
}
