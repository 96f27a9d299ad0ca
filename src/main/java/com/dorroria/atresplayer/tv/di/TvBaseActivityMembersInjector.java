/*
 * Dagger members injector that fills two fields of a BaseActivity, the fragment injector and the
 * view model factory. injectMembers pulls one fresh value from each provider per call, and the
 * public static methods let callers set either field on its own.
 */
package com.dorroria.atresplayer.tv.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * These methods assign fields directly, so BaseActivity's supportFragmentInjector and
 * viewModelFactory must not be private.
 */
public final class TvBaseActivityMembersInjector implements MembersInjector<BaseActivity> {
    /**
     * Supplies the DispatchingAndroidInjector stored in supportFragmentInjector; get() is called
     * once per injectMembers.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    /**
     * Supplies the factory stored in viewModelFactory, which is read once per injection.
     */
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public TvBaseActivityMembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // Sets supportFragmentInjector before viewModelFactory; the two assignments are
        // independent, so the order only decides which field is set first if the second provider
        // throws.
        injectAndroidInjector(instance, androidInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectAndroidInjector(BaseActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.supportFragmentInjector = androidInjector;
    }

    /**
     * Carries the TV name qualifier of the viewModelFactory binding; the method itself only
     * assigns the field.
     */
    @Named("TV")
    public static void injectViewModelFactory(BaseActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
