/*
 * Dagger members injector for PageMarketingFragment that sets its view model factory and its child
 * fragment injector; injectMembers reads both providers once and passes each value to its static
 * setter.
 */
package com.dorroria.atresplayer.tv.ui.marketing;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class MarketingBaseMembersInjector implements MembersInjector<PageMarketingFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

    public MarketingBaseMembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    @Override
    public void injectMembers(PageMarketingFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // The two writes are independent; unlike the login fragment injector, no
        // ProfileBackgroundManager is set here.
        injectAndroidInjector(instance, childFragmentInjectorProvider.get());
    }

    /**
     * Takes the ViewModelProvider.Factory bound under the TV name, as the login fragment's
     * injector does.
     */
    @Named("TV")
    public static void injectViewModelFactory(PageMarketingFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAndroidInjector(PageMarketingFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.childFragmentInjector = androidInjector;
    }
}
