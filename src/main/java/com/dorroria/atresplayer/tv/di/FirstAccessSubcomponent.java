/*
 * Subcomponent that injects a FirstAccessActivity from PresenterBindingsModule and the bindings
 * available in the parent component.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.firstaccess.FirstAccessActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface FirstAccessSubcomponent extends AndroidInjector<FirstAccessActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FirstAccessActivity> {
        @Override
        AndroidInjector<FirstAccessActivity> create(@BindsInstance FirstAccessActivity instance);
    }
}
