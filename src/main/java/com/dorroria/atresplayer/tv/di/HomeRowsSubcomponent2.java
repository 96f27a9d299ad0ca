/*
 * Injector subcomponent for RowsFragment; presenter bindings come from PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.rows.RowsFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface HomeRowsSubcomponent2 extends AndroidInjector<RowsFragment> {

    /**
     * Dagger implements this factory; each create call builds a fresh subcomponent around the
     * supplied instance.
     */
    @Subcomponent.Factory
    interface HomeRowsSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object rowsFragment);
    }

}
