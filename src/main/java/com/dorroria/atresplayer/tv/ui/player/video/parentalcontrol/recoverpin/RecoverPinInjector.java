/*
 * Injects the child-fragment injector and view model factory into RecoverPinSuccessFragment. Both
 * providers are stored at construction. injectMembers resolves them on each call and passes the
 * results to the two static setters, injector first. Hand-written wiring or tests can call the
 * setters directly without any provider.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class RecoverPinInjector implements MembersInjector<RecoverPinSuccessFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public RecoverPinInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(RecoverPinSuccessFragment instance) {
        injectDispatchingAndroidInjector(instance, childFragmentInjectorProvider.get());
        // If this provider's get throws, the injector assigned on the previous line stays in place
        // and viewModelFactory keeps its earlier value.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
    public static void injectDispatchingAndroidInjector(RecoverPinSuccessFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    @Named("TV")
    public static void injectViewModelFactory(RecoverPinSuccessFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
