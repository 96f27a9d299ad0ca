/*
 * Dagger members injector for AdFragment. The injectMembers method resolves a
 * LaunchConsentProvider, a DispatchingAndroidInjector and a ViewModelProvider.Factory, calling
 * each provider once. It assigns them to the fragment's adDisplayConsentUtils,
 * childFragmentInjector and viewModelFactory fields, in that order. Each static helper performs
 * one of these field writes on its own.
 */
package com.dorroria.atresplayer.tv.ui.ads;

import androidx.lifecycle.ViewModelProvider;

import consent.LaunchConsentProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class AdsActivityMembersInjector implements MembersInjector<AdFragment> {

    private final Provider<LaunchConsentProvider> helperProvider;
    private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;
    private final Provider<ViewModelProvider.Factory> factoryProvider;

    public AdsActivityMembersInjector(Provider<LaunchConsentProvider> helperProvider,
            Provider<DispatchingAndroidInjector<Object>> injectorProvider,
            Provider<ViewModelProvider.Factory> factoryProvider) {
        this.helperProvider = helperProvider;
        this.injectorProvider = injectorProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public void injectMembers(AdFragment instance) {
        // The helper is named injectTrackingHelper, but it fills the consent field, while
        // injectAndroidInjector fills childFragmentInjector.
        injectTrackingHelper(instance, helperProvider.get());
        injectAndroidInjector(instance, injectorProvider.get());
        injectViewModelFactory(instance, factoryProvider.get());
    }

    /**
     * Fills adDisplayConsentUtils.
     */
    public static void injectTrackingHelper(AdFragment adFragment, LaunchConsentProvider helper) {
        adFragment.adDisplayConsentUtils = helper;
    }

    public static void injectAndroidInjector(AdFragment adFragment, DispatchingAndroidInjector<Object> injector) {
        adFragment.childFragmentInjector = injector;
    }

    /**
     * The TV qualifier names the ViewModelProvider.Factory binding that this field is meant to
     * receive.
     */
    @Named("TV")
    public static void injectViewModelFactory(AdFragment adFragment, ViewModelProvider.Factory factory) {
        adFragment.viewModelFactory = factory;
    }
}
