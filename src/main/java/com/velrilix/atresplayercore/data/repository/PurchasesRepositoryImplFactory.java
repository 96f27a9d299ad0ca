/*
 * Builds PurchasesRepositoryImpl objects from a PurchasesService and a PropertyService, each kept
 * in its own Provider. The constructor and create only store the providers. get resolves both and
 * passes them to newInstance, which calls the repository constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PurchasesRepositoryImplFactory implements Factory<PurchasesRepositoryImpl> {
    private final Provider<PurchasesService> purchasesServiceProvider;
    private final Provider<PropertyService> propertyServiceProvider;

    public PurchasesRepositoryImplFactory(Provider<PurchasesService> purchasesServiceProvider, Provider<PropertyService> propertyServiceProvider) {
        this.purchasesServiceProvider = purchasesServiceProvider;
        this.propertyServiceProvider = propertyServiceProvider;
    }

    public static PurchasesRepositoryImplFactory create(Provider<PurchasesService> purchasesServiceProvider, Provider<PropertyService> propertyServiceProvider) {
        return new PurchasesRepositoryImplFactory(purchasesServiceProvider, propertyServiceProvider);
    }

    public static PurchasesRepositoryImpl newInstance(PurchasesService purchasesService, PropertyService propertyService) {
        return new PurchasesRepositoryImpl(purchasesService, propertyService);
    }

    @Override // javax.inject.Provider
    public PurchasesRepositoryImpl get() {
        // The purchases service is fetched before the property service, in constructor order. Each
        // call yields a new repository.
        return newInstance(this.purchasesServiceProvider.get(), this.propertyServiceProvider.get());
    }
}
