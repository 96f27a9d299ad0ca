/*
 * Dagger subcomponent that injects UserAlertFragment with PresenterBindingsModule bindings. Its
 * factory binds the fragment instance when it creates the subcomponent.
 */
package com.dorroria.atresplayer.tv.di;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface UserAlertSubcomponent2 extends AndroidInjector<com.dorroria.atresplayer.tv.ui.useralert.UserAlertFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }
}
