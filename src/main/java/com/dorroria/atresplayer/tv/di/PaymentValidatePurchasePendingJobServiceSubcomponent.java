/*
 * Dagger subcomponent that injects PaymentValidatePurchasePendingJobService with UseCaseModule,
 * BillingModule and PurchaseModule instead of PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.payment.PaymentValidatePurchasePendingJobService;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import billing.BillingModule;
import billing.PurchaseModule;
import di.UseCaseModule;

@Subcomponent(modules = {UseCaseModule.class, BillingModule.class, PurchaseModule.class})
public interface PaymentValidatePurchasePendingJobServiceSubcomponent extends AndroidInjector<PaymentValidatePurchasePendingJobService> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
