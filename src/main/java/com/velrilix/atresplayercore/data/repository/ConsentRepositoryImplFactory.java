package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces ConsentRepositoryImpl. Its only dependency is the PropertyService held in
 * sessionProvider.
 */
public final class ConsentRepositoryImplFactory implements Factory<ConsentRepositoryImpl> {
    private final Provider<PropertyService> sessionProvider;

    public ConsentRepositoryImplFactory(Provider<PropertyService> provider) {
        this.sessionProvider = provider;
    }

    public static ConsentRepositoryImplFactory create(Provider<PropertyService> provider) {
        return new ConsentRepositoryImplFactory(provider);
    }

    public static ConsentRepositoryImpl newInstance(PropertyService propertyService) {
        return new ConsentRepositoryImpl(propertyService);
    }

    /**
     * No caching here: each call constructs a new repository.
     */
    @Override // javax.inject.Provider
    public ConsentRepositoryImpl get() {
        return newInstance(this.sessionProvider.get());
    }
}
