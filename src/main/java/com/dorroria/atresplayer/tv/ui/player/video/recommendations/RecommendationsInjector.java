/*
 * Fills the child-fragment injector and view model factory of RecommendationsFragment. The
 * constructor marks its factory provider with @Named("TV"), so the injection graph must supply the
 * binding qualified with that name. injectMembers resolves both providers on every call and hands
 * the values to the static setters, injector first.
 */
package com.dorroria.atresplayer.tv.ui.player.video.recommendations;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class RecommendationsInjector implements MembersInjector<RecommendationsFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public RecommendationsInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, @Named("TV") Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(RecommendationsFragment instance) {
        injectDispatchingAndroidInjector(instance, childFragmentInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectDispatchingAndroidInjector(RecommendationsFragment fragment, DispatchingAndroidInjector<Object> injector) {
        // This is a direct field write, so the fragment's childFragmentInjector must stay visible
        // from this package for the class to compile.
        fragment.childFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(RecommendationsFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
