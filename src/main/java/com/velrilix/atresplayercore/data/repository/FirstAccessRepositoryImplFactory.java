/*
 * Supplies FirstAccessRepositoryImpl objects. get resolves the stored provider and hands the
 * PropertyService to newInstance, which calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces FirstAccessRepositoryImpl. Its only dependency is the PropertyService from
 * propertyServiceProvider.
 */
public final class FirstAccessRepositoryImplFactory implements Factory<FirstAccessRepositoryImpl> {
    /**
     * The constructor stores this provider without checking it. A null provider fails with a
     * NullPointerException only when get is called.
     */
    private final Provider<PropertyService> propertyServiceProvider;

    public FirstAccessRepositoryImplFactory(Provider<PropertyService> propertyServiceProvider) {
        this.propertyServiceProvider = propertyServiceProvider;
    }

    public static FirstAccessRepositoryImplFactory create(Provider<PropertyService> propertyServiceProvider) {
        return new FirstAccessRepositoryImplFactory(propertyServiceProvider);
    }

    public static FirstAccessRepositoryImpl newInstance(PropertyService propertyService) {
        return new FirstAccessRepositoryImpl(propertyService);
    }

    @Override // javax.inject.Provider
    public FirstAccessRepositoryImpl get() {
        // A new repository is built on each call, so sharing one instance needs caching outside
        // this factory.
        return newInstance(this.propertyServiceProvider.get());
    }
}
