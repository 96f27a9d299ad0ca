package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces PurchasesRepositoryImpl from a PurchasesService and a PropertyService.
 */
public final class PurchasesRepositoryImplFactory implements Factory<PurchasesRepositoryImpl> {
    private final Provider<PurchasesService> firstProvider;
    private final Provider<PropertyService> secondProvider;

    public PurchasesRepositoryImplFactory(Provider<PurchasesService> provider, Provider<PropertyService> provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static PurchasesRepositoryImplFactory create(Provider<PurchasesService> provider, Provider<PropertyService> provider2) {
        return new PurchasesRepositoryImplFactory(provider, provider2);
    }

    public static PurchasesRepositoryImpl newInstance(PurchasesService purchasesService, PropertyService propertyService) {
        return new PurchasesRepositoryImpl(purchasesService, propertyService);
    }

    /**
     * Constructs a new repository on every call. Providers are invoked left to right, with
     * PurchasesService first.
     */
    @Override // javax.inject.Provider
    public PurchasesRepositoryImpl get() {
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
