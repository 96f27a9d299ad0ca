package com.dorroria.atresplayer.tv.ui.profiles.create;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Writes the fragment's fields directly; nothing is null-checked.
 */
public final class CreateProfileInjector implements MembersInjector<CreateProfileFragment> {
    public static void injectDispatchingAndroidInjector(CreateProfileFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    /**
     * Expects the factory qualified "TV".
     */
    @Named("TV")
    public static void injectViewModelFactory(CreateProfileFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
