/*
 * Fills the injectable fields of a ConcurrentFragment. injectMembers reads one value from each of
 * two stored providers and assigns them to the fragment's childFragmentInjector and
 * viewModelFactory fields, in that order. The static methods set one field each, so other code can
 * inject either field without this class's providers.
 */
package com.dorroria.atresplayer.tv.ui.concurrents;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ConcurrentFragmentMembersInjector implements MembersInjector<ConcurrentFragment> {
    @Override
    public void injectMembers(ConcurrentFragment instance) {
        injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        // The factory is fetched from its provider on each injection, so a fragment gets whatever
        // instance that binding supplies at that moment.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public ConcurrentFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

    public static void injectChildFragmentInjector(ConcurrentFragment instance, DispatchingAndroidInjector<Object> childFragmentInjector) {
        instance.childFragmentInjector = childFragmentInjector;
    }

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * The TV name qualifier selects the named ViewModelProvider.Factory binding for this field,
     * apart from any other factory of the same type.
     */
    @Named("TV")
    public static void injectViewModelFactory(ConcurrentFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
