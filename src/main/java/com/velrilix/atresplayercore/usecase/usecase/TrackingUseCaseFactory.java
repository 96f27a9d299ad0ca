/*
 * Builds CmpUseCaseImpl objects around a single PropertyRepository, which get() pulls from the
 * stored provider on each call and passes through newInstance to the constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingUseCaseFactory implements Factory<CmpUseCaseImpl> {

    private final Provider<PropertyRepository> propertyRepositoryProvider;

    public TrackingUseCaseFactory(Provider<PropertyRepository> propertyRepositoryProvider) {
        this.propertyRepositoryProvider = propertyRepositoryProvider;
    }

    public static TrackingUseCaseFactory create(Provider<PropertyRepository> propertyRepositoryProvider) {
        return new TrackingUseCaseFactory(propertyRepositoryProvider);
    }

    /**
     * Direct construction path for callers that already hold a PropertyRepository; no provider is
     * consulted.
     */
    public static CmpUseCaseImpl newInstance(PropertyRepository propertyRepository) {
        return new CmpUseCaseImpl(propertyRepository);
    }

    @Override
    public CmpUseCaseImpl get() {
        return newInstance(this.propertyRepositoryProvider.get());
    }
}
