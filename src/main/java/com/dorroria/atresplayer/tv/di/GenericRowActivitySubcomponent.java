/*
 * Subcomponent that injects a GenericRowActivity, using PresenterBindingsModule and whatever its
 * parent component already provides.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.genericrow.GenericRowActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface GenericRowActivitySubcomponent extends AndroidInjector<GenericRowActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GenericRowActivity> {
        /**
         * The passed activity is bound for this subcomponent alone and is not visible to the
         * parent.
         */
        @Override
        AndroidInjector<GenericRowActivity> create(@BindsInstance GenericRowActivity instance);
    }
}
