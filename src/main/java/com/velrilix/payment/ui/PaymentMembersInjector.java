/*
 * Dagger members injector for PaymentFragment that sets two fields on a fragment that has already
 * been created. They are the view model factory and a DispatchingAndroidInjector, which is stored
 * as mChildFragmentInjector. injectMembers resolves both providers and assigns them through the
 * static helpers, view model factory first.
 */
package com.velrilix.payment.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class PaymentMembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<ViewModelProvider.Factory> paymentViewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public PaymentMembersInjector(
      Provider<ViewModelProvider.Factory> paymentViewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.paymentViewModelFactoryProvider = paymentViewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    injectPaymentViewModelFactory(instance, paymentViewModelFactoryProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  @Named("Payment")
  public static void injectPaymentViewModelFactory(PaymentFragment instance,
      ViewModelProvider.Factory paymentViewModelFactory) {
    // This overwrites the fragment's field on every injection, and the field has to be accessible
    // from this class for the assignment to compile.
    instance.mPaymentViewModelFactory = paymentViewModelFactory;
  }

  public static void injectDispatchingAndroidInjector(PaymentFragment instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // The injector is stored under the field name mChildFragmentInjector, not under a name
    // matching the helper.
    instance.mChildFragmentInjector = dispatchingAndroidInjector;
  }
}
