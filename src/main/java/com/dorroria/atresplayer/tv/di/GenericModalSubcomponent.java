/*
 * Dagger subcomponent that injects a GenericModal, with PresenterBindingsModule added to the
 * parent component's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModal;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface GenericModalSubcomponent extends AndroidInjector<GenericModal> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GenericModal> {
        @Override
        AndroidInjector<GenericModal> create(@BindsInstance GenericModal instance);
    }
}
