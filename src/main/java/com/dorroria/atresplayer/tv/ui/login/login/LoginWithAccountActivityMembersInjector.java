package com.dorroria.atresplayer.tv.ui.login.login;

import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager;

import dagger.MembersInjector;

public final class LoginWithAccountActivityMembersInjector implements MembersInjector<LoginWithAccountActivity> {
    /**
     * This is a static setter, so calling it again replaces the manager set earlier.
     */
    public static void injectPreferences(LoginWithAccountActivity instance, ProfileBackgroundManager preferences) {
        instance.profileBackgroundManager = preferences;
    }
}
