package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Assigns the fragment's fields directly, so they must stay reachable from this package.
 */
public final class RecoverPinInjector implements MembersInjector<RecoverPinSuccessFragment> {
    public static void injectDispatchingAndroidInjector(RecoverPinSuccessFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    /**
     * Only the factory qualified "TV" fits; no null check.
     */
    @Named("TV")
    public static void injectViewModelFactory(RecoverPinSuccessFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
