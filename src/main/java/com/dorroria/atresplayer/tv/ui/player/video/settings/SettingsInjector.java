/*
 * Sets the child-fragment injector and view model factory on a LanguageSettingsFragment.
 * injectMembers takes one value from each stored provider per call and routes it through the
 * static setters, injector first and factory second. The setters only assign, so whatever a
 * provider returns, null included, ends up in the field unchanged.
 */
package com.dorroria.atresplayer.tv.ui.player.video.settings;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * The class holds no state beyond the two final providers, so one instance can inject any number
 * of fragments.
 */
public final class SettingsInjector implements MembersInjector<LanguageSettingsFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public SettingsInjector(
            Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(LanguageSettingsFragment instance) {
        injectDispatchingAndroidInjector(instance, childFragmentInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectDispatchingAndroidInjector(LanguageSettingsFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(LanguageSettingsFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
