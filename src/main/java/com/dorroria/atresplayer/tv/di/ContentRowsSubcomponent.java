/*
 * Dagger subcomponent that injects HomeRowsFragment, drawing on PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.rows.HomeRowsFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface ContentRowsSubcomponent extends AndroidInjector<HomeRowsFragment> {

    // create takes the fragment as an Object, binds it via @BindsInstance, and returns the
    // injector for this subcomponent.
    @Subcomponent.Factory
    interface ContentRowsSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object homeRowsFragment);
    }
}
