/*
 * Dagger members injector for PaymentValidatePurchasePendingJobService. The injectMembers method
 * resolves a LoginUseCase, a BillingEventUseCase and a SubscriptionPackagesUseCase from their
 * providers. It writes each value into a field of the service through one of three static helpers.
 * The helpers are public and static, so the same field writes can be done directly with
 * already-resolved values.
 */
package com.dorroria.atresplayer.tv.payment;

import com.velrilix.atresplayercore.usecase.usecase.BillingEventUseCase;
import com.velrilix.atresplayercore.usecase.usecase.LoginUseCase;
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentJobServiceMembersInjector implements MembersInjector<PaymentValidatePurchasePendingJobService> {

    private final Provider<LoginUseCase> loginUseCaseProvider;

    private final Provider<BillingEventUseCase> paymentUseCase2Provider;

    private final Provider<SubscriptionPackagesUseCase> purchasesUseCaseProvider;

    public PaymentJobServiceMembersInjector(
            Provider<LoginUseCase> loginUseCaseProvider,
            Provider<BillingEventUseCase> paymentUseCase2Provider,
            Provider<SubscriptionPackagesUseCase> purchasesUseCaseProvider) {
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.paymentUseCase2Provider = paymentUseCase2Provider;
        this.purchasesUseCaseProvider = purchasesUseCaseProvider;
    }

    @Override
    public void injectMembers(PaymentValidatePurchasePendingJobService instance) {
        // Helper names differ from the fields they set: injectPurchaseUseCase writes loginUseCase,
        // injectValidationUseCase writes paymentUseCase2 and injectSyncUseCase writes
        // purchasesUseCase. Each provider is called once per injection, in this order.
        injectPurchaseUseCase(instance, loginUseCaseProvider.get());
        injectValidationUseCase(instance, paymentUseCase2Provider.get());
        injectSyncUseCase(instance, purchasesUseCaseProvider.get());
    }

    public static void injectPurchaseUseCase(PaymentValidatePurchasePendingJobService paymentValidateJobService, LoginUseCase loginUseCase) {
        // Assigns the field directly, so the field must not be private, because this class reaches
        // it from the same package.
        paymentValidateJobService.loginUseCase = loginUseCase;
    }

    public static void injectValidationUseCase(PaymentValidatePurchasePendingJobService paymentValidateJobService,
                                               BillingEventUseCase billingEventUseCase) {
        paymentValidateJobService.paymentUseCase2 = billingEventUseCase;
    }

    public static void injectSyncUseCase(PaymentValidatePurchasePendingJobService paymentValidateJobService,
                                         SubscriptionPackagesUseCase subscriptionPackagesUseCase) {
        paymentValidateJobService.purchasesUseCase = subscriptionPackagesUseCase;
    }
}
