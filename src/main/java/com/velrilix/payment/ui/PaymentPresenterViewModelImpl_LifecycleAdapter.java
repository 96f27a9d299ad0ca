/*
 * Lifecycle adapter that forwards ON_CREATE to presenter.create() and ON_DESTROY to
 * presenter.destroy(). Any other event does nothing.
 */
package com.velrilix.payment.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PaymentPresenterViewModelImpl_LifecycleAdapter implements GeneratedAdapter {
  final PaymentPresenterViewModelImpl presenter;

  PaymentPresenterViewModelImpl_LifecycleAdapter(PaymentPresenterViewModelImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // ON_ANY dispatches are dropped at once, since no presenter method is tied to them here.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // Without a logger the call always runs. With one, it runs only when approveCall returns
      // true.
      if (!hasLogger || logger.approveCall("create", 1)) {
        presenter.create();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("destroy", 1)) {
        presenter.destroy();
      }
    }
  }
}
