/*
 * Supplies AccountRepositoryImpl objects built around one DataRepository taken from
 * sourceProvider. get resolves that provider and passes the result to newInstance, which calls the
 * constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountRepositoryImplFactory implements Factory<AccountRepositoryImpl> {
    private final Provider<DataRepository> sourceProvider;

    public AccountRepositoryImplFactory(Provider<DataRepository> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static AccountRepositoryImplFactory create(Provider<DataRepository> sourceProvider) {
        return new AccountRepositoryImplFactory(sourceProvider);
    }

    public static AccountRepositoryImpl newInstance(DataRepository dataRepository) {
        return new AccountRepositoryImpl(dataRepository);
    }

    @Override // javax.inject.Provider
    public AccountRepositoryImpl get() {
        // The provider is resolved on every call, and each call returns a newly constructed
        // repository.
        return newInstance(this.sourceProvider.get());
    }
}
