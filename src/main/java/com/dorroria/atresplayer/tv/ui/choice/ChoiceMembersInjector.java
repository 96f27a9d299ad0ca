/*
 * Fills the injectable fields of a ChoiceFragment. injectMembers takes one value from each of two
 * stored providers and writes them straight into the fragment's childFragmentInjector and
 * viewModelFactory fields. The static inject methods let a caller set either field alone, without
 * building this injector.
 */
package com.dorroria.atresplayer.tv.ui.choice;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ChoiceMembersInjector implements MembersInjector<ChoiceFragment> {
    @Override
    public void injectMembers(ChoiceFragment instance) {
        // Each provider is queried afresh on every injectMembers call, so whether fragments share
        // these objects depends on how the providers are scoped.
        injectAndroidInjector(instance, androidInjectorProvider.get());
        injectTvViewModelFactory(instance, providerFactoryProvider.get());
    }

    public ChoiceMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> providerFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.providerFactoryProvider = providerFactoryProvider;
    }

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public static void injectAndroidInjector(ChoiceFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.childFragmentInjector = androidInjector;
    }

    private final Provider<ViewModelProvider.Factory> providerFactoryProvider;

    /**
     * The TV name qualifier ties this field to the named ViewModelProvider.Factory binding rather
     * than any other factory of that type.
     */
    @Named("TV")
    public static void injectTvViewModelFactory(ChoiceFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
