/*
 * Dagger subcomponent for injecting HomeMenuFragment from PresenterBindingsModule. Its factory
 * binds the given instance so that instance is available inside the subcomponent.
 */
package com.dorroria.atresplayer.tv.di;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface MainMenuSubcomponent extends AndroidInjector<com.dorroria.atresplayer.tv.ui.home.menu.main.HomeMenuFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }
}
