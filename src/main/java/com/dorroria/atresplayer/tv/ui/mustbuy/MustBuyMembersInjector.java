/*
 * Sets up MustBuyFragment through three static setters: the child dispatching injector, the
 * TV-qualified view model factory and a PaymentSupportManager. Each is an independent field write
 * with no ordering between them. The interface method always throws, so all three must be called
 * for a complete fragment.
 */
package com.dorroria.atresplayer.tv.ui.mustbuy;

import androidx.lifecycle.ViewModelProvider;

import com.dorroria.atresplayer.tv.util.payment.PaymentSupportManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class MustBuyMembersInjector implements MembersInjector<MustBuyFragment> {
  @Override
  public void injectMembers(MustBuyFragment instance) {
    // Members are set only through the static inject methods.
    throw new UnsupportedOperationException();
  }

  public static void injectDispatchingInjector(MustBuyFragment instance,
      DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.childFragmentInjector = dispatchingInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(MustBuyFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * This is the one setter not found in the marketing injectors, and skipping it leaves
   * paymentSupportManager unset.
   */
  public static void injectPaymentSupportManager(MustBuyFragment instance,
      PaymentSupportManager paymentSupportManager) {
    instance.paymentSupportManager = paymentSupportManager;
  }
}
