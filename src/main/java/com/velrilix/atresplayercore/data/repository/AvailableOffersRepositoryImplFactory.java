/*
 * Supplies AvailableOffersRepositoryImpl objects that wrap one CheckoutOffersApi from
 * sourceProvider. get resolves it and passes it to newInstance, which is the one place in this
 * class that calls the constructor.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AvailableOffersRepositoryImplFactory implements Factory<AvailableOffersRepositoryImpl> {
    private final Provider<CheckoutOffersApi> sourceProvider;

    public AvailableOffersRepositoryImplFactory(Provider<CheckoutOffersApi> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static AvailableOffersRepositoryImplFactory create(Provider<CheckoutOffersApi> sourceProvider) {
        return new AvailableOffersRepositoryImplFactory(sourceProvider);
    }

    public static AvailableOffersRepositoryImpl newInstance(CheckoutOffersApi checkoutOffersApi) {
        return new AvailableOffersRepositoryImpl(checkoutOffersApi);
    }

    @Override // javax.inject.Provider
    public AvailableOffersRepositoryImpl get() {
        // Each call builds a new repository. Whether the CheckoutOffersApi is shared between
        // repositories depends on what the provider returns.
        return newInstance(this.sourceProvider.get());
    }
}
