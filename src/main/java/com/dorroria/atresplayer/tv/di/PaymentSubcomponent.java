package com.dorroria.atresplayer.tv.di;

import com.velrilix.payment.ui.PaymentFragment;
import com.velrilix.payment.ui.PaymentModule;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects the payment fragment that the payment manager adds to the subscriptions and must-buy
 * screens: its @Named("Payment") view-model factory.
 */
@Subcomponent(modules = {PaymentModule.class})
public interface PaymentSubcomponent extends AndroidInjector<PaymentFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaymentFragment> {
        @Override
        AndroidInjector<PaymentFragment> create(@BindsInstance PaymentFragment instance);
    }
}
