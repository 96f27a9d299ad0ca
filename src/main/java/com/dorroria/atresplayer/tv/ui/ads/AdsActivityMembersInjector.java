package com.dorroria.atresplayer.tv.ui.ads;

import androidx.lifecycle.ViewModelProvider;

import consent.LaunchConsentProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Writes three dependencies directly into AdFragment fields.
 */
public final class AdsActivityMembersInjector implements MembersInjector<AdFragment> {

    /**
     * Fills adConsentUtils.
     */
    public static void injectTrackingHelper(AdFragment adFragment, LaunchConsentProvider helper) {
        adFragment.adConsentUtils = helper;
    }

    public static void injectAndroidInjector(AdFragment adFragment, DispatchingAndroidInjector<Object> injector) {
        adFragment.childFragmentInjector = injector;
    }

    /**
     * The TV qualifier sits on the method, not on the parameter.
     */
    @Named("TV")
    public static void injectViewModelFactory(AdFragment adFragment, ViewModelProvider.Factory factory) {
        adFragment.viewModelFactory = factory;
    }
}
