/*
 * Sets the view model factory and the child-fragment injector on a ParentalPinFragment. Here the
 * constructor takes the factory provider first, and injectMembers also assigns the factory before
 * the injector. Because the two providers have different generic types, passing them in swapped
 * order does not compile.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ParentalControlInjector implements MembersInjector<ParentalPinFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

    public ParentalControlInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.injectorProvider = injectorProvider;
    }

    @Override
    public void injectMembers(ParentalPinFragment fragment) {
        injectViewModelFactory(fragment, viewModelFactoryProvider.get());
        injectDispatchingAndroidInjector(fragment, injectorProvider.get());
    }

    public static void injectDispatchingAndroidInjector(ParentalPinFragment fragment, DispatchingAndroidInjector<Object> injector) {
        // Writes straight to mChildFragmentInjector, so that field must be visible from this
        // package for the assignment to compile.
        fragment.mChildFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(ParentalPinFragment fragment, ViewModelProvider.Factory factory) {
        fragment.mViewModelFactory = factory;
    }
}
