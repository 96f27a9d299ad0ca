package com.dorroria.atresplayer.tv.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * These methods assign fields directly, so BaseActivity's androidInjector and viewModelFactory
 * must not be private.
 */
public final class TvBaseActivityMembersInjector implements MembersInjector<BaseActivity> {
    public static void injectAndroidInjector(BaseActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    /**
     * The qualifier ties this to the factory bound under the name "TV".
     */
    @Named("TV")
    public static void injectViewModelFactory(BaseActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
