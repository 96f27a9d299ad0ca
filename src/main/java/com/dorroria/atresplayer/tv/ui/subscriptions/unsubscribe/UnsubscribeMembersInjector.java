/*
 * Sets the injected fields of a ConfirmUnsubscribeFragment through Dagger's MembersInjector.
 * injectMembers fetches a child DispatchingAndroidInjector and a ViewModelProvider.Factory from
 * the stored providers and writes each one into the fragment through a static helper.
 */
package com.dorroria.atresplayer.tv.ui.subscriptions.unsubscribe;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class UnsubscribeMembersInjector implements MembersInjector<ConfirmUnsubscribeFragment> {

    @Override
    public void injectMembers(ConfirmUnsubscribeFragment instance) {
        // The providers are queried on each call, so repeated injection replaces both fields with
        // the values returned at that moment.
        UnsubscribeMembersInjector.injectDispatchingAndroidInjector(instance, this.childFragmentInjectorProvider.get());
        UnsubscribeMembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }

    public UnsubscribeMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider2, Provider<ViewModelProvider.Factory> viewModelFactoryProvider2) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider2;
        this.viewModelFactoryProvider = viewModelFactoryProvider2;
    }

    private Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public static void injectDispatchingAndroidInjector(ConfirmUnsubscribeFragment instance, DispatchingAndroidInjector<Object> childFragmentInjector) {
        instance.childFragmentInjector = childFragmentInjector;
    }

    /**
     * This is a direct field write with no null check, so the fragment's field must be visible
     * from this package.
     */
    @Named("TV")
    public static void injectViewModelFactory(ConfirmUnsubscribeFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
