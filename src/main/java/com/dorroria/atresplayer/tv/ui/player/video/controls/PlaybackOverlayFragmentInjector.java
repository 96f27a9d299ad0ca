package com.dorroria.atresplayer.tv.ui.player.video.controls;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Writes straight into the fragment's fields, so those fields must stay visible to this package;
 * nothing is null-checked.
 */
public final class PlaybackOverlayFragmentInjector implements MembersInjector<CustomPlaybackOverlayFragment> {
    public static void injectDispatchingAndroidInjector(CustomPlaybackOverlayFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    /**
     * Takes the factory qualified "TV" and stores it as given.
     */
    @Named("TV")
    public static void injectViewModelFactory(CustomPlaybackOverlayFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
