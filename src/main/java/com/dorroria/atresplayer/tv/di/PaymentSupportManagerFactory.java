package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.util.payment.PaymentSupportManager;
import com.velrilix.atresplayercore.usecase.usecase.BillingEventUseCase;

import app.mapper.CrossgradeProcessMapper;
import app.payment.StoreDetector;

public final class PaymentSupportManagerFactory implements dagger.internal.Factory<PaymentSupportManager> {
    /**
     * Arguments go straight to the module in this order, and its result goes through dagger.internal.Preconditions.checkNotNullFromProvides
     * before being returned.
     */
    public static PaymentSupportManager providePaymentSupportManager(AppModule2 module, StoreDetector storeDetector, BillingEventUseCase billingEventUseCase, CrossgradeProcessMapper paymentMapper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePaymentSupportManager(storeDetector, billingEventUseCase, paymentMapper));
    }
}
