/*
 * Supplies ProfileParentalPinRepositoryImpl objects that wrap a ParentalPinService from
 * sourceProvider. get resolves the service and passes it to newInstance, which calls the
 * constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProfileParentalPinRepositoryImplFactory implements Factory<ProfileParentalPinRepositoryImpl> {
    private final Provider<ParentalPinService> sourceProvider;

    public ProfileParentalPinRepositoryImplFactory(Provider<ParentalPinService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static ProfileParentalPinRepositoryImplFactory create(Provider<ParentalPinService> sourceProvider) {
        return new ProfileParentalPinRepositoryImplFactory(sourceProvider);
    }

    public static ProfileParentalPinRepositoryImpl newInstance(ParentalPinService parentalPinService) {
        return new ProfileParentalPinRepositoryImpl(parentalPinService);
    }

    @Override // javax.inject.Provider
    public ProfileParentalPinRepositoryImpl get() {
        // Every call resolves the provider and builds a new repository, so two calls never return
        // the same object.
        return newInstance(this.sourceProvider.get());
    }
}
