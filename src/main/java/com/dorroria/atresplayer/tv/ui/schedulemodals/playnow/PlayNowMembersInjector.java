/*
 * Populates a PlayNowFragment's injected fields through Dagger's MembersInjector. injectMembers
 * pulls one value from each of the two stored providers and passes it to a static helper that
 * writes the corresponding fragment field.
 */
package com.dorroria.atresplayer.tv.ui.schedulemodals.playnow;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class PlayNowMembersInjector implements MembersInjector<PlayNowFragment> {

    @Override
    public void injectMembers(PlayNowFragment instance) {
        // Each injection fetches fresh provider values. The two assignments touch separate fields,
        // so their order does not change the result.
        PlayNowMembersInjector.injectDispatchingAndroidInjector(instance, this.childFragmentInjectorProvider.get());
        PlayNowMembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }

    public PlayNowMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider2, Provider<ViewModelProvider.Factory> viewModelFactoryProvider2) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider2;
        this.viewModelFactoryProvider = viewModelFactoryProvider2;
    }

    private Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public static void injectDispatchingAndroidInjector(PlayNowFragment instance, DispatchingAndroidInjector<Object> childFragmentInjector) {
        instance.childFragmentInjector = childFragmentInjector;
    }

    /**
     * Writes the factory straight into the fragment, which requires the field to be accessible
     * from this package.
     */
    @Named("TV")
    public static void injectViewModelFactory(PlayNowFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
