/*
 * Supplies LegalRepositoryImpl objects that wrap a LegalService from sourceProvider. get resolves
 * the service and passes it to newInstance.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LegalRepositoryImplFactory implements Factory<LegalRepositoryImpl> {
    private final Provider<LegalService> sourceProvider;

    public LegalRepositoryImplFactory(Provider<LegalService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static LegalRepositoryImplFactory create(Provider<LegalService> sourceProvider) {
        return new LegalRepositoryImplFactory(sourceProvider);
    }

    public static LegalRepositoryImpl newInstance(LegalService legalService) {
        return new LegalRepositoryImpl(legalService);
    }

    @Override // javax.inject.Provider
    public LegalRepositoryImpl get() {
        // Every call constructs a new repository from the provider's current value.
        return newInstance(this.sourceProvider.get());
    }
}
