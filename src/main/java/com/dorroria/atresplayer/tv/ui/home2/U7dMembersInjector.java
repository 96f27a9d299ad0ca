/*
 * Fills the injectable fields of a SectionFragment through Dagger's MembersInjector contract. The
 * constructor stores two providers, and injectMembers asks each provider for a value and hands it
 * to a static setter that assigns the matching fragment field directly.
 */
package com.dorroria.atresplayer.tv.ui.home2;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class U7dMembersInjector implements MembersInjector<SectionFragment> {

    /**
     * Calls get() on each provider once per call, so a fragment injected twice receives whatever
     * the providers return at that moment.
     */
    @Override
    public void injectMembers(SectionFragment instance) {
        U7dMembersInjector.injectDispatchingAndroidInjector(instance, this.childFragmentInjectorProvider.get());
        U7dMembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }

    public U7dMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider2, Provider<ViewModelProvider.Factory> viewModelFactoryProvider2) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider2;
        this.viewModelFactoryProvider = viewModelFactoryProvider2;
    }

    private Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Assigns the field directly, so the fragment's field must be visible from this package.
     */
    public static void injectDispatchingAndroidInjector(SectionFragment instance, DispatchingAndroidInjector<Object> childFragmentInjector) {
        instance.childFragmentInjector = childFragmentInjector;
    }

    @Named("TV")
    public static void injectViewModelFactory(SectionFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
