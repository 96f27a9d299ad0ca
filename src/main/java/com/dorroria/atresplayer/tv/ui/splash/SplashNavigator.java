package com.dorroria.atresplayer.tv.ui.splash;

import androidx.lifecycle.LiveData;

import com.dorroria.atresplayer.tv.util.NavigationTarget;

/**
 * Navigation of the start screens (SplashActivity, DeeplinkActivity): each request is posted as a
 * NavigationTarget that the screen observes and acts on.
 */
public interface SplashNavigator {

    void goToHome();

    LiveData<NavigationTarget> getNavigationEvent();

    /**
     * force asks for the mandatory consent screen; otherwise the optional one.
     */
    void requestCmp(boolean force);

    /**
     * Called when the consent screen returns.
     */
    void resumeCmp();

    /**
     * Same as requestCmp, under the name DeeplinkActivity calls.
     */
    default void requestCMP(boolean force) {
        requestCmp(force);
    }

    /**
     * Same as resumeCmp, under the name DeeplinkActivity calls.
     */
    default void resumeCMP() {
        resumeCmp();
    }
}
