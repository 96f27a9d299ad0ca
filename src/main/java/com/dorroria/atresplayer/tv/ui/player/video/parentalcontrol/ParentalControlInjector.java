package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Static setters assign the fragment's fields directly, so those fields cannot become private.
 */
public final class ParentalControlInjector implements MembersInjector<ParentalPinFragment> {
    public static void injectDispatchingAndroidInjector(ParentalPinFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    /**
     * Expects the "TV" factory; a null argument is stored unchecked.
     */
    @Named("TV")
    public static void injectViewModelFactory(ParentalPinFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
