/*
 * Dagger members injector that gives an existing LoginActivity its ProfileBackgroundManager by
 * writing the provider's value straight into the activity's field.
 */
package com.dorroria.atresplayer.tv.ui.login.login;

import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    /**
     * Holds the ProfileBackgroundManager provider, despite its name.
     */
    private final Provider<ProfileBackgroundManager> viewModelFactory2Provider;

    public LoginActivityMembersInjector(
            Provider<ProfileBackgroundManager> viewModelFactory2Provider) {
        this.viewModelFactory2Provider = viewModelFactory2Provider;
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // Each injectMembers call reads the provider anew before the field is set.
        injectPreferences(instance, viewModelFactory2Provider.get());
    }

    /**
     * The background manager is written into the field named profileBackgroundManager.
     */
    public static void injectPreferences(LoginActivity instance, ProfileBackgroundManager preferences) {
        instance.profileBackgroundManager = preferences;
    }
}
