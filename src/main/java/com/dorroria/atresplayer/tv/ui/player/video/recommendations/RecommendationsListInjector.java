/*
 * Injects NextVideoFragment, even though this class sits in the recommendations package. It sets
 * the fragment's childFragmentInjector and viewModelFactory fields from two stored providers.
 * injectMembers calls each provider once per fragment and passes the values to the static setters,
 * which are the only places these fields are written here.
 */
package com.dorroria.atresplayer.tv.ui.player.video.recommendations;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class RecommendationsListInjector implements MembersInjector<NextVideoFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public RecommendationsListInjector(
            Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(NextVideoFragment instance) {
        injectDispatchingAndroidInjector(instance, childFragmentInjectorProvider.get());
        // Runs after the injector is set. Neither setter reads the other field, so swapping the
        // two calls would leave the fragment in the same end state when both providers succeed.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectDispatchingAndroidInjector(NextVideoFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(NextVideoFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
