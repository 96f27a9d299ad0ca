/*
 * Dagger injector subcomponent for LogoutFragment, installing PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.menu.logout.LogoutFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface LogoutSubcomponent extends AndroidInjector<LogoutFragment> {

    // create takes the fragment, binds it via @BindsInstance, and yields the injector that sets
    // its injected members.
    @Subcomponent.Factory
    interface LogoutSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object logoutFragment);
    }
}
