package com.dorroria.atresplayer.tv.ui.login.login;

import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager;

import dagger.MembersInjector;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    /**
     * The background manager is written into the field named viewModelFactory2.
     */
    public static void injectPreferences(LoginActivity instance, ProfileBackgroundManager preferences) {
        instance.viewModelFactory2 = preferences;
    }
}
