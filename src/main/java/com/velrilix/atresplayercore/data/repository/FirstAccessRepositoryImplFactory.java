package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces FirstAccessRepositoryImpl. Its only dependency is the PropertyService from
 * sessionProvider.
 */
public final class FirstAccessRepositoryImplFactory implements Factory<FirstAccessRepositoryImpl> {
    private final Provider<PropertyService> sessionProvider;

    public FirstAccessRepositoryImplFactory(Provider<PropertyService> provider) {
        this.sessionProvider = provider;
    }

    public static FirstAccessRepositoryImplFactory create(Provider<PropertyService> provider) {
        return new FirstAccessRepositoryImplFactory(provider);
    }

    public static FirstAccessRepositoryImpl newInstance(PropertyService propertyService) {
        return new FirstAccessRepositoryImpl(propertyService);
    }

    /**
     * Constructs a new repository on every call.
     */
    @Override // javax.inject.Provider
    public FirstAccessRepositoryImpl get() {
        return newInstance(this.sessionProvider.get());
    }
}
