/*
 * Injects RecommendationsFragment2 with a child-fragment injector and a view model factory, in the
 * same way as RecommendationsInjector. The difference is that the constructor's factory provider
 * carries no @Named qualifier. Each injectMembers call resolves both providers and assigns the
 * results through the static setters.
 */
package com.dorroria.atresplayer.tv.ui.player.video.recommendations;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class RecommendationsPanelInjector implements MembersInjector<RecommendationsFragment2> {
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * No qualifier sits on these parameters, so nothing in this class ties the factory provider to
     * the "TV" binding. Which factory arrives depends entirely on the caller.
     */
    public RecommendationsPanelInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(RecommendationsFragment2 instance) {
        injectDispatchingAndroidInjector(instance, childFragmentInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectDispatchingAndroidInjector(RecommendationsFragment2 fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(RecommendationsFragment2 fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
