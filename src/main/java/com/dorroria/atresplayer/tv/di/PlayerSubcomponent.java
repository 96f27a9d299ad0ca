/*
 * Dagger subcomponent that injects PlayerActivity using bindings from PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.player.PlayerActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface PlayerSubcomponent extends AndroidInjector<PlayerActivity> {

    // create binds the supplied activity with @BindsInstance and returns the injector for it.
    @Subcomponent.Factory
    interface PlayerSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object playerActivity);
    }
}
