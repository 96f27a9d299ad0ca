/*
 * Builds CheckoutRepositoryImpl objects from a CheckoutService and a PropertyService, each held in
 * its own Provider. The constructor and create only store the providers. get resolves both and
 * hands the values to newInstance, which calls the repository constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CheckoutRepositoryImplFactory implements Factory<CheckoutRepositoryImpl> {
    private final Provider<CheckoutService> checkoutServiceProvider;
    private final Provider<PropertyService> propertyServiceProvider;

    public CheckoutRepositoryImplFactory(Provider<CheckoutService> checkoutServiceProvider, Provider<PropertyService> propertyServiceProvider) {
        this.checkoutServiceProvider = checkoutServiceProvider;
        this.propertyServiceProvider = propertyServiceProvider;
    }

    public static CheckoutRepositoryImplFactory create(Provider<CheckoutService> checkoutServiceProvider, Provider<PropertyService> propertyServiceProvider) {
        return new CheckoutRepositoryImplFactory(checkoutServiceProvider, propertyServiceProvider);
    }

    public static CheckoutRepositoryImpl newInstance(CheckoutService checkoutService, PropertyService propertyService) {
        return new CheckoutRepositoryImpl(checkoutService, propertyService);
    }

    @Override // javax.inject.Provider
    public CheckoutRepositoryImpl get() {
        // The checkout service is fetched first, then the property service. A new repository is
        // built on each call.
        return newInstance(this.checkoutServiceProvider.get(), this.propertyServiceProvider.get());
    }
}
