/*
 * Dagger subcomponent that performs member injection on CreateProfileActivity using
 * PresenterBindingsModule. It is built by a factory that binds the activity instance into the
 * subcomponent.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.profiles.create.CreateProfileActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface CreateProfileSubcomponent extends AndroidInjector<CreateProfileActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }
}
