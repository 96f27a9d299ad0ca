/*
 * Subcomponent that injects SearchFragment with bindings from PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.menu.search.SearchFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface SearchSubcomponent extends AndroidInjector<SearchFragment> {

    // The factory's create binds the fragment through @BindsInstance and returns the injector that
    // populates it.
    @Subcomponent.Factory
    interface SearchSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object searchFragment);
    }
}
