/*
 * Fills the child-fragment injector and view model factory of CreateProfileFragment. injectMembers
 * pulls one value from each provider and assigns them through the static setters, injector first.
 * Because the setters are public and static, the same assignment can be made without constructing
 * this class.
 */
package com.dorroria.atresplayer.tv.ui.profiles.create;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class CreateProfileInjector implements MembersInjector<CreateProfileFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public CreateProfileInjector(
            Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(CreateProfileFragment instance) {
        injectDispatchingAndroidInjector(instance, childFragmentInjectorProvider.get());
        // Each call asks the provider again, so an unscoped factory binding yields a distinct
        // factory for each fragment.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectDispatchingAndroidInjector(CreateProfileFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(CreateProfileFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
