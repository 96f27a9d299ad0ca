package com.dorroria.atresplayer.tv.ui.player.video.settings;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Writes the fragment's fields directly; a null argument is stored as given.
 */
public final class SettingsInjector implements MembersInjector<LanguageSettingsFragment> {
    public static void injectDispatchingAndroidInjector(LanguageSettingsFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    /**
     * Expects the factory qualified "TV".
     */
    @Named("TV")
    public static void injectViewModelFactory(LanguageSettingsFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
