package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces CheckoutRepositoryImpl from a CheckoutService and a PropertyService.
 */
public final class CheckoutRepositoryImplFactory implements Factory<CheckoutRepositoryImpl> {
    private final Provider<CheckoutService> firstProvider;
    private final Provider<PropertyService> secondProvider;

    public CheckoutRepositoryImplFactory(Provider<CheckoutService> provider, Provider<PropertyService> provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static CheckoutRepositoryImplFactory create(Provider<CheckoutService> provider, Provider<PropertyService> provider2) {
        return new CheckoutRepositoryImplFactory(provider, provider2);
    }

    public static CheckoutRepositoryImpl newInstance(CheckoutService checkoutService, PropertyService propertyService) {
        return new CheckoutRepositoryImpl(checkoutService, propertyService);
    }

    /**
     * Each call builds a fresh repository and asks both providers again. The CheckoutService is
     * obtained before the PropertyService.
     */
    @Override // javax.inject.Provider
    public CheckoutRepositoryImpl get() {
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
