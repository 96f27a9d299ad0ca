/*
 * Builds ConcurrentRepositoryImpl objects from a ConcurrentPlaybackRepository and a
 * PropertyService. The constructor and create keep one Provider for each. get resolves both and
 * passes them to newInstance, which calls the repository constructor, so this repository wraps
 * another repository rather than a network service.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConcurrentRepositoryImplFactory implements Factory<ConcurrentRepositoryImpl> {
    private final Provider<ConcurrentPlaybackRepository> concurrentPlaybackRepositoryProvider;
    private final Provider<PropertyService> propertyServiceProvider;

    public ConcurrentRepositoryImplFactory(Provider<ConcurrentPlaybackRepository> concurrentPlaybackRepositoryProvider, Provider<PropertyService> propertyServiceProvider) {
        this.concurrentPlaybackRepositoryProvider = concurrentPlaybackRepositoryProvider;
        this.propertyServiceProvider = propertyServiceProvider;
    }

    public static ConcurrentRepositoryImplFactory create(Provider<ConcurrentPlaybackRepository> concurrentPlaybackRepositoryProvider, Provider<PropertyService> propertyServiceProvider) {
        return new ConcurrentRepositoryImplFactory(concurrentPlaybackRepositoryProvider, propertyServiceProvider);
    }

    public static ConcurrentRepositoryImpl newInstance(ConcurrentPlaybackRepository concurrentPlaybackRepository, PropertyService propertyService) {
        return new ConcurrentRepositoryImpl(concurrentPlaybackRepository, propertyService);
    }

    @Override // javax.inject.Provider
    public ConcurrentRepositoryImpl get() {
        // The playback repository is resolved before the property service. If either provider
        // throws, nothing is built. Each call returns a fresh ConcurrentRepositoryImpl.
        return newInstance(this.concurrentPlaybackRepositoryProvider.get(), this.propertyServiceProvider.get());
    }
}
