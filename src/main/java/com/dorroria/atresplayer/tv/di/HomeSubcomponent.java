/*
 * Subcomponent that injects a HomeActivity from PresenterBindingsModule plus the bindings
 * inherited from its parent component.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.HomeActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface HomeSubcomponent extends AndroidInjector<HomeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeActivity> {
        @Override
        AndroidInjector<HomeActivity> create(@BindsInstance HomeActivity instance);
    }
}
