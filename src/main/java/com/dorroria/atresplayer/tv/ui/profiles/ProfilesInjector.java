/*
 * Assigns ProfilesFragment its child-fragment injector and view model factory. Both providers are
 * resolved again on each injectMembers call. Their results go to the static setters, which write
 * the fields directly and do nothing else.
 */
package com.dorroria.atresplayer.tv.ui.profiles;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ProfilesInjector implements MembersInjector<ProfilesFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public ProfilesInjector(
            Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ProfilesFragment instance) {
        injectDispatchingAndroidInjector(instance, childFragmentInjectorProvider.get());
        // Runs second, so if resolving the injector on the line above throws, viewModelFactory is
        // never set.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectDispatchingAndroidInjector(ProfilesFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(ProfilesFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
