/*
 * Supplies AtresplayerRepositoryImpl objects that wrap one AtresplayerService from sourceProvider.
 * get resolves the provider and forwards the service to newInstance.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AtresplayerRepositoryImplFactory implements Factory<AtresplayerRepositoryImpl> {
    private final Provider<AtresplayerService> sourceProvider;

    public AtresplayerRepositoryImplFactory(Provider<AtresplayerService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static AtresplayerRepositoryImplFactory create(Provider<AtresplayerService> sourceProvider) {
        return new AtresplayerRepositoryImplFactory(sourceProvider);
    }

    public static AtresplayerRepositoryImpl newInstance(AtresplayerService atresplayerService) {
        return new AtresplayerRepositoryImpl(atresplayerService);
    }

    @Override // javax.inject.Provider
    public AtresplayerRepositoryImpl get() {
        // This factory caches nothing: every call resolves the provider again and constructs a
        // fresh repository.
        return newInstance(this.sourceProvider.get());
    }
}
