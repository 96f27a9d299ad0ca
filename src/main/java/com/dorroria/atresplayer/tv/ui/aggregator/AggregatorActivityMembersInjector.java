package com.dorroria.atresplayer.tv.ui.aggregator;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Sets the child fragment injector and the ViewModel factory directly on AggregatorFragment
 * fields.
 */
public final class AggregatorActivityMembersInjector implements MembersInjector<AggregatorFragment> {

    public static void injectAndroidInjector(AggregatorFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(AggregatorFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
