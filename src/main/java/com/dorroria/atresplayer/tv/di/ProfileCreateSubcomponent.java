/*
 * Subcomponent that injects a CreateProfileFragment, drawing on PresenterBindingsModule and on the
 * bindings its parent component exposes.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.profiles.create.CreateProfileFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface ProfileCreateSubcomponent extends AndroidInjector<CreateProfileFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreateProfileFragment> {
        /**
         * Each create call makes a fresh graph with this fragment available as an injectable
         * instance.
         */
        @Override
        AndroidInjector<CreateProfileFragment> create(@BindsInstance CreateProfileFragment instance);
    }
}
