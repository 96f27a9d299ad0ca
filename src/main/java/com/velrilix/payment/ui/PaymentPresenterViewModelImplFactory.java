/*
 * Dagger factory that builds a PaymentPresenterViewModelImpl from a PaymentMethodUseCaseFactory.
 * PaymentServiceMembersInjector injects the same type into PaymentJobService.
 */
package com.velrilix.payment.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import paymentmethod.PaymentMethodUseCaseFactory;

public final class PaymentPresenterViewModelImplFactory implements Factory<PaymentPresenterViewModelImpl> {
  private final Provider<PaymentMethodUseCaseFactory> paymentMethodUseCaseFactoryProvider;

  public PaymentPresenterViewModelImplFactory(
      Provider<PaymentMethodUseCaseFactory> paymentMethodUseCaseFactoryProvider) {
    this.paymentMethodUseCaseFactoryProvider = paymentMethodUseCaseFactoryProvider;
  }

  public static PaymentPresenterViewModelImplFactory create(
      Provider<PaymentMethodUseCaseFactory> paymentMethodUseCaseFactoryProvider) {
    return new PaymentPresenterViewModelImplFactory(paymentMethodUseCaseFactoryProvider);
  }

  public static PaymentPresenterViewModelImpl newInstance(
      PaymentMethodUseCaseFactory paymentMethodUseCaseFactory) {
    return new PaymentPresenterViewModelImpl(paymentMethodUseCaseFactory);
  }

  @Override
  public PaymentPresenterViewModelImpl get() {
    // Each call builds a new presenter. Whether it shares its use-case factory with the job
    // service depends on how that binding is scoped.
    return newInstance(paymentMethodUseCaseFactoryProvider.get());
  }
}
