/*
 * Adapts lifecycle callbacks for the payment support manager. On ON_DESTROY it calls the manager's
 * onDestroy, but skips the onAny pass and any call the logger declines to approve. The manager is
 * fixed at construction.
 */
package com.dorroria.atresplayer.tv.util.payment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PaymentSupportManager_LifecycleAdapter implements GeneratedAdapter {
    final PaymentSupportManager manager;

    PaymentSupportManager_LifecycleAdapter(PaymentSupportManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) return;
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                manager.onDestroy();
            }
        }
    }
}
