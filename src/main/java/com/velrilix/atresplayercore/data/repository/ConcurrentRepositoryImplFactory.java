package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces ConcurrentRepositoryImpl. It wraps another repository, ConcurrentPlaybackRepository,
 * together with a PropertyService.
 */
public final class ConcurrentRepositoryImplFactory implements Factory<ConcurrentRepositoryImpl> {
    private final Provider<ConcurrentPlaybackRepository> firstProvider;
    private final Provider<PropertyService> secondProvider;

    public ConcurrentRepositoryImplFactory(Provider<ConcurrentPlaybackRepository> provider, Provider<PropertyService> provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static ConcurrentRepositoryImplFactory create(Provider<ConcurrentPlaybackRepository> provider, Provider<PropertyService> provider2) {
        return new ConcurrentRepositoryImplFactory(provider, provider2);
    }

    public static ConcurrentRepositoryImpl newInstance(ConcurrentPlaybackRepository concurrentPlaybackRepository, PropertyService propertyService) {
        return new ConcurrentRepositoryImpl(concurrentPlaybackRepository, propertyService);
    }

    /**
     * Returns a new instance per call. The ConcurrentPlaybackRepository is fetched before the
     * PropertyService, matching the constructor order.
     */
    @Override // javax.inject.Provider
    public ConcurrentRepositoryImpl get() {
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
