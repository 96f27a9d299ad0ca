/*
 * Injects a LoginActivity through a subcomponent built from PresenterBindingsModule and the parent
 * component's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.login.login.LoginActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface LoginSubcomponent extends AndroidInjector<LoginActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginActivity> {
        /**
         * The activity passed here is bound only inside the subcomponent that create returns.
         */
        @Override
        AndroidInjector<LoginActivity> create(@BindsInstance LoginActivity instance);
    }
}
