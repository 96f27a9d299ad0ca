package com.dorroria.atresplayer.tv.payment;

import com.velrilix.atresplayercore.usecase.usecase.BillingEventUseCase;
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase;
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase;

import dagger.MembersInjector;

/**
 * Dependencies are written straight into fields, which must stay visible to this package. Method
 * names differ from the fields they fill.
 */
public final class PaymentJobServiceMembersInjector implements MembersInjector<PaymentValidatePurchasePendingJobService> {

    /**
     * Fills loginUseCase.
     */
    public static void injectPurchaseUseCase(PaymentValidatePurchasePendingJobService paymentValidateJobService, LoginUseCase loginUseCase) {
        paymentValidateJobService.loginUseCase = loginUseCase;
    }

    /**
     * Fills paymentUseCase2.
     */
    public static void injectValidationUseCase(PaymentValidatePurchasePendingJobService paymentValidateJobService,
                                               BillingEventUseCase billingEventUseCase) {
        paymentValidateJobService.paymentUseCase2 = billingEventUseCase;
    }

    /**
     * Fills purchasesUseCase.
     */
    public static void injectSyncUseCase(PaymentValidatePurchasePendingJobService paymentValidateJobService,
                                         SubscriptionPackagesUseCase subscriptionPackagesUseCase) {
        paymentValidateJobService.purchasesUseCase = subscriptionPackagesUseCase;
    }
}
