/*
 * Dagger subcomponent that injects ChangePasswordFragment with bindings from
 * PresenterBindingsModule. Its factory takes the target instance and binds it into the graph.
 */
package com.dorroria.atresplayer.tv.di;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface ChangePasswordSubcomponent
        extends AndroidInjector<com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword.ChangePasswordFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }
}
