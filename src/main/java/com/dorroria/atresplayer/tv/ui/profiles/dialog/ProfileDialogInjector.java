/*
 * Injects ProfileDialogFragment, which shares this package with the ProfileQrViewModel and
 * ProfileDialogViewModel factories. The fragment's child-fragment injector and view model factory
 * come from two stored providers. Both are resolved once per injectMembers call and written
 * through the static setters in that order.
 */
package com.dorroria.atresplayer.tv.ui.profiles.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ProfileDialogInjector implements MembersInjector<ProfileDialogFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public ProfileDialogInjector(
            Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ProfileDialogFragment instance) {
        injectDispatchingAndroidInjector(instance, childFragmentInjectorProvider.get());
        // Resolved after the injector, so a failure here leaves the injector set and the factory
        // field unchanged.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectDispatchingAndroidInjector(ProfileDialogFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(ProfileDialogFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
