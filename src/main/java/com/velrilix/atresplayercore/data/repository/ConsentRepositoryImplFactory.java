/*
 * Supplies ConsentRepositoryImpl objects. get resolves the stored provider and passes the result
 * to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces ConsentRepositoryImpl. Its only dependency is the PropertyService held in
 * propertyServiceProvider.
 */
public final class ConsentRepositoryImplFactory implements Factory<ConsentRepositoryImpl> {
    private final Provider<PropertyService> propertyServiceProvider;

    public ConsentRepositoryImplFactory(Provider<PropertyService> propertyServiceProvider) {
        this.propertyServiceProvider = propertyServiceProvider;
    }

    public static ConsentRepositoryImplFactory create(Provider<PropertyService> propertyServiceProvider) {
        return new ConsentRepositoryImplFactory(propertyServiceProvider);
    }

    /**
     * Lets callers build the repository from a PropertyService they already have, without going
     * through a Provider.
     */
    public static ConsentRepositoryImpl newInstance(PropertyService propertyService) {
        return new ConsentRepositoryImpl(propertyService);
    }

    @Override // javax.inject.Provider
    public ConsentRepositoryImpl get() {
        // The provider is queried each time, and a new repository is constructed on every call.
        return newInstance(this.propertyServiceProvider.get());
    }
}
