/*
 * Injects a ProfileBackgroundManager into a SplashActivity. The constructor keeps its provider,
 * and injectMembers resolves it and assigns the activity's util field through injectUtil.
 */
package com.dorroria.atresplayer.tv.ui.splash;

import com.dorroria.atresplayer.tv.util.ProfileBackgroundManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {

    @Override
    public void injectMembers(SplashActivity instance) {
        SplashActivityMembersInjector.injectUtil(instance, this.utilProvider.get());
    }

    public SplashActivityMembersInjector(Provider<ProfileBackgroundManager> utilProvider2) {
        this.utilProvider = utilProvider2;
    }

    private Provider<ProfileBackgroundManager> utilProvider;

    /**
     * Sets the field directly; whatever value the caller passes, including null, is stored as is.
     */
    public static void injectUtil(SplashActivity instance, ProfileBackgroundManager util) {
        instance.util = util;
    }
}
