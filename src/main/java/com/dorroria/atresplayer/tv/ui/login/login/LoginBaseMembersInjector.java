/*
 * Dagger members injector for LoginFragment that fills three fields from providers: the view model
 * factory, the child fragment injector and the ProfileBackgroundManager. injectMembers reads each
 * provider once and hands the value to a static setter, and each setter can also be called on its
 * own with a value already in hand.
 */
package com.dorroria.atresplayer.tv.ui.login.login;

import androidx.lifecycle.ViewModelProvider;

import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class LoginBaseMembersInjector implements MembersInjector<LoginFragment> {
    /**
     * Supplies the factory the fragment uses to create its view models.
     */
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

    private final Provider<ProfileBackgroundManager> profileBackgroundManagerProvider;

    public LoginBaseMembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
            Provider<ProfileBackgroundManager> profileBackgroundManagerProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.profileBackgroundManagerProvider = profileBackgroundManagerProvider;
    }

    @Override
    public void injectMembers(LoginFragment instance) {
        // The three fields are independent, so the order of these writes only decides which
        // provider is asked first.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectAndroidInjector(instance, childFragmentInjectorProvider.get());
        injectPreferences(instance, profileBackgroundManagerProvider.get());
    }

    /**
     * The TV name qualifier ties this field to the ViewModelProvider.Factory binding registered
     * under that name.
     */
    @Named("TV")
    public static void injectViewModelFactory(LoginFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAndroidInjector(LoginFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.childFragmentInjector = androidInjector;
    }

    public static void injectPreferences(LoginFragment instance, ProfileBackgroundManager preferences) {
        instance.profileBackgroundManager = preferences;
    }
}
