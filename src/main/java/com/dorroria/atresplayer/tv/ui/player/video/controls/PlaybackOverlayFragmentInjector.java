/*
 * Fills the two injectable fields of CustomPlaybackOverlayFragment for Dagger members injection.
 * The constructor stores two providers. Each injectMembers call takes a value from each provider
 * and hands it to the matching static setter: the child-fragment injector first, then the view
 * model factory. The static setters can also be called on their own with values that are already
 * resolved.
 */
package com.dorroria.atresplayer.tv.ui.player.video.controls;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class PlaybackOverlayFragmentInjector implements MembersInjector<CustomPlaybackOverlayFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public PlaybackOverlayFragmentInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(CustomPlaybackOverlayFragment instance) {
        // Provider.get() runs on every injection. Whether two fragments share one injector or one
        // factory therefore depends on how the providers are scoped, not on this class.
        injectDispatchingAndroidInjector(instance, childFragmentInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
    public static void injectDispatchingAndroidInjector(CustomPlaybackOverlayFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(CustomPlaybackOverlayFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
