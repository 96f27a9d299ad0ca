/*
 * Dagger subcomponent that injects a GridRowFragment, drawing on PresenterBindingsModule and the
 * parent component.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.rows.GridRowFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface HomeRowsSubcomponent extends AndroidInjector<GridRowFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GridRowFragment> {
        /**
         * The fragment passed in is bound only within the subcomponent created by this call.
         */
        @Override
        AndroidInjector<GridRowFragment> create(@BindsInstance GridRowFragment instance);
    }
}
