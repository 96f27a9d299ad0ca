/*
 * Dagger subcomponent that injects a GenericRowFragment from PresenterBindingsModule and the
 * bindings inherited from its parent component.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.genericrow.GenericRowFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface GenericRowFragmentSubcomponent extends AndroidInjector<GenericRowFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GenericRowFragment> {
        /**
         * Every create call builds a fresh graph around the given fragment instance.
         */
        @Override
        AndroidInjector<GenericRowFragment> create(@BindsInstance GenericRowFragment instance);
    }
}
