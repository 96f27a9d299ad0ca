package com.velrilix.payment.service;

import app.payment.StoreDetector;

import dagger.MembersInjector;

import paymentmethod.PaymentMethodUseCaseFactory;

/**
 * These static setters assign fields directly, so those PaymentJobService fields must stay
 * non-private and visible to this package.
 */
public final class PaymentServiceMembersInjector implements MembersInjector<PaymentJobService> {
  public static void injectPrimary(PaymentJobService instance, StoreDetector t) {
    instance.paymentMethodAvailable = t;
  }

  public static void injectSecondary(PaymentJobService instance, PaymentMethodUseCaseFactory t) {
    instance.paymentMethodUseCaseFactory = t;
  }
}
