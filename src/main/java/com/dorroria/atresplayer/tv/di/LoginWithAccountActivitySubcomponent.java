/*
 * Subcomponent whose injector supplies LoginWithAccountActivity with its dependencies from
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.login.login.LoginWithAccountActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface LoginWithAccountActivitySubcomponent extends AndroidInjector<LoginWithAccountActivity> {

    /**
     * Dagger generates the factory; the activity passed to create becomes a bound instance inside
     * this subcomponent's graph.
     */
    @Subcomponent.Factory
    interface LoginWithAccountActivitySubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object loginWithAccountActivity);
    }
}
