/*
 * Subcomponent that injects an ErrorActivity, with bindings from PresenterBindingsModule and from
 * its parent component.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.error.ErrorActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface ErrorActivitySubcomponent extends AndroidInjector<ErrorActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ErrorActivity> {
        @Override
        AndroidInjector<ErrorActivity> create(@BindsInstance ErrorActivity instance);
    }
}
