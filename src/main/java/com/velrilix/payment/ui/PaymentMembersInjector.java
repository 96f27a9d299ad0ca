package com.velrilix.payment.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Writes PaymentFragment fields directly, so those fields must be non-private.
 */
public final class PaymentMembersInjector implements MembersInjector<PaymentFragment> {
  /**
   * The "Payment" qualifier selects which ViewModelProvider.Factory binding is injected.
   */
  @Named("Payment")
  public static void injectPaymentViewModelFactory(PaymentFragment instance,
      ViewModelProvider.Factory paymentViewModelFactory) {
    instance.paymentViewModelFactory = paymentViewModelFactory;
  }

  public static void injectDispatchingAndroidInjector(PaymentFragment instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
