package com.dorroria.atresplayer.tv.ui.profiles;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Static setters assign fields directly, so those fields must stay reachable from this package.
 */
public final class ProfilesInjector implements MembersInjector<ProfilesFragment> {
    public static void injectDispatchingAndroidInjector(ProfilesFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    /**
     * Takes the "TV" factory, stored without checks.
     */
    @Named("TV")
    public static void injectViewModelFactory(ProfilesFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
