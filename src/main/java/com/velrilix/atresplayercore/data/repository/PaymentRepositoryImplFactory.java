/*
 * Supplies PaymentRepositoryImpl objects that wrap a PaymentService from sourceProvider. get
 * resolves the service and hands it to newInstance.
 */
package com.velrilix.atresplayercore.data.repository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaymentRepositoryImplFactory implements Factory<PaymentRepositoryImpl> {
    private final Provider<PaymentService> sourceProvider;

    public PaymentRepositoryImplFactory(Provider<PaymentService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static PaymentRepositoryImplFactory create(Provider<PaymentService> sourceProvider) {
        return new PaymentRepositoryImplFactory(sourceProvider);
    }

    public static PaymentRepositoryImpl newInstance(PaymentService paymentService) {
        return new PaymentRepositoryImpl(paymentService);
    }

    @Override // javax.inject.Provider
    public PaymentRepositoryImpl get() {
        // Each call returns a new repository, built from the provider's current value.
        return newInstance(this.sourceProvider.get());
    }
}
