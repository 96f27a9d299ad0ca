/*
 * Dagger members injector for AggregatorFragment. The injectMembers method sets the fragment's
 * childFragmentInjector from a DispatchingAndroidInjector provider, then sets its viewModelFactory
 * from a TV-qualified ViewModelProvider.Factory provider. The static helpers assign those fields
 * directly and can be called without an injector instance.
 */
package com.dorroria.atresplayer.tv.ui.aggregator;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class AggregatorActivityMembersInjector implements MembersInjector<AggregatorFragment> {

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public AggregatorActivityMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            @Named("TV") Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(AggregatorFragment instance) {
        injectAndroidInjector(instance, androidInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectAndroidInjector(AggregatorFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(AggregatorFragment fragment, ViewModelProvider.Factory factory) {
        // Overwrites any factory already set on the fragment, with no null check.
        fragment.viewModelFactory = factory;
    }
}
