/*
 * Injects a UserAlertActivity through a subcomponent combining PresenterBindingsModule with the
 * parent component's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.useralert.UserAlertActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface UserAlertSubcomponent extends AndroidInjector<UserAlertActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserAlertActivity> {
        /**
         * The activity passed in is bound only within the subcomponent this call returns.
         */
        @Override
        AndroidInjector<UserAlertActivity> create(@BindsInstance UserAlertActivity instance);
    }
}
