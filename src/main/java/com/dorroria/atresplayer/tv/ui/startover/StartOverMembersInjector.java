/*
 * Fills StartOverFragment's injected fields through Dagger's MembersInjector. The two providers
 * captured by the constructor are resolved inside injectMembers, and each value goes to a static
 * setter that assigns one fragment field.
 */
package com.dorroria.atresplayer.tv.ui.startover;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class StartOverMembersInjector implements MembersInjector<StartOverFragment> {

    @Override
    public void injectMembers(StartOverFragment instance) {
        // Provider lookups happen on every injectMembers call and in this order: the child
        // injector first and the view model factory second.
        StartOverMembersInjector.injectDispatchingAndroidInjector(instance, this.childFragmentInjectorProvider.get());
        StartOverMembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }

    public StartOverMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider2, Provider<ViewModelProvider.Factory> viewModelFactoryProvider2) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider2;
        this.viewModelFactoryProvider = viewModelFactoryProvider2;
    }

    private Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * This is a plain field assignment, so the fragment's field must be reachable from this
     * package for the code to compile.
     */
    public static void injectDispatchingAndroidInjector(StartOverFragment instance, DispatchingAndroidInjector<Object> childFragmentInjector) {
        instance.childFragmentInjector = childFragmentInjector;
    }

    @Named("TV")
    public static void injectViewModelFactory(StartOverFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
