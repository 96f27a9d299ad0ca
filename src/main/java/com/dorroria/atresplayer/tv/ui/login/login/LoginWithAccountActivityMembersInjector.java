/*
 * Dagger members injector that writes a ProfileBackgroundManager into a LoginWithAccountActivity's
 * profileBackgroundManager field, in the same way as the LoginActivity injector.
 */
package com.dorroria.atresplayer.tv.ui.login.login;

import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginWithAccountActivityMembersInjector implements MembersInjector<LoginWithAccountActivity> {
    private final Provider<ProfileBackgroundManager> profileBackgroundManagerProvider;

    public LoginWithAccountActivityMembersInjector(
            Provider<ProfileBackgroundManager> profileBackgroundManagerProvider) {
        this.profileBackgroundManagerProvider = profileBackgroundManagerProvider;
    }

    @Override
    public void injectMembers(LoginWithAccountActivity instance) {
        // The provider is read on every call, so the activity gets whatever instance its binding
        // yields at that moment.
        injectPreferences(instance, profileBackgroundManagerProvider.get());
    }

    /**
     * Static so the field can be set without a provider, with a value already in hand.
     */
    public static void injectPreferences(LoginWithAccountActivity instance, ProfileBackgroundManager preferences) {
        instance.profileBackgroundManager = preferences;
    }
}
