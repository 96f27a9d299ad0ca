/*
 * Dagger members injector for PaymentJobService. Rather than constructing the service, it fills
 * two fields on an instance that already exists. injectMembers resolves a StoreDetector and a
 * PaymentMethodUseCaseFactory, then writes them through the two static helpers in that order.
 */
package com.velrilix.payment.service;

import app.payment.StoreDetector;

import dagger.MembersInjector;

import javax.inject.Provider;

import paymentmethod.PaymentMethodUseCaseFactory;

public final class PaymentServiceMembersInjector implements MembersInjector<PaymentJobService> {
  private final Provider<StoreDetector> paymentMethodAvailableProvider;

  private final Provider<PaymentMethodUseCaseFactory> paymentMethodUseCaseFactoryProvider;

  public PaymentServiceMembersInjector(
      Provider<StoreDetector> paymentMethodAvailableProvider,
      Provider<PaymentMethodUseCaseFactory> paymentMethodUseCaseFactoryProvider) {
    this.paymentMethodAvailableProvider = paymentMethodAvailableProvider;
    this.paymentMethodUseCaseFactoryProvider = paymentMethodUseCaseFactoryProvider;
  }

  @Override
  public void injectMembers(PaymentJobService instance) {
    // injectPrimary writes the StoreDetector into the field paymentMethodAvailable, and
    // injectSecondary writes the use-case factory. The helper names do not say which field each
    // one sets.
    injectPrimary(instance, paymentMethodAvailableProvider.get());
    injectSecondary(instance, paymentMethodUseCaseFactoryProvider.get());
  }

  public static void injectPrimary(PaymentJobService instance, StoreDetector t) {
    // This is plain field assignment, so the field must stay reachable from this class. A second
    // injection overwrites the earlier value.
    instance.paymentMethodAvailable = t;
  }

  public static void injectSecondary(PaymentJobService instance, PaymentMethodUseCaseFactory t) {
    instance.paymentMethodUseCaseFactory = t;
  }
}
