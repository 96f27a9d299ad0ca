/*
 * Injects three members into a SubscriptionsFragment through Dagger's MembersInjector. The
 * constructor captures providers for a child DispatchingAndroidInjector, a
 * ViewModelProvider.Factory and a PaymentSupportManager. injectMembers resolves each provider and
 * passes the value to its static setter, and each setter is a single field assignment on the
 * fragment.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions;

import androidx.lifecycle.ViewModelProvider;

import com.dorroria.atresplayer.tv.util.payment.PaymentSupportManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SubscriptionsMembersInjector implements MembersInjector<SubscriptionsFragment> {

    @Override
    public void injectMembers(SubscriptionsFragment instance) {
        // Resolves the providers in this fixed order on every call. The three fields are
        // independent, so the order matters only for any side effects of creating the values.
        SubscriptionsMembersInjector.injectDispatchingAndroidInjector(instance, this.childFragmentInjectorProvider.get());
        SubscriptionsMembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        SubscriptionsMembersInjector.injectPaymentSupportManager(instance, this.paymentSupportManagerProvider.get());
    }

    public SubscriptionsMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider2, Provider<ViewModelProvider.Factory> viewModelFactoryProvider2, Provider<PaymentSupportManager> paymentSupportManagerProvider2) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider2;
        this.viewModelFactoryProvider = viewModelFactoryProvider2;
        this.paymentSupportManagerProvider = paymentSupportManagerProvider2;
    }

    private Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<PaymentSupportManager> paymentSupportManagerProvider;

    /**
     * Writes the child injector into the fragment without checking the value.
     */
    public static void injectDispatchingAndroidInjector(SubscriptionsFragment instance, DispatchingAndroidInjector<Object> childFragmentInjector) {
        instance.childFragmentInjector = childFragmentInjector;
    }

    @Named("TV")
    public static void injectViewModelFactory(SubscriptionsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Assigns the payment manager directly, so the fragment's field has to be accessible from this
     * package.
     */
    public static void injectPaymentSupportManager(SubscriptionsFragment instance, PaymentSupportManager paymentSupportManager) {
        instance.paymentSupportManager = paymentSupportManager;
    }
}
