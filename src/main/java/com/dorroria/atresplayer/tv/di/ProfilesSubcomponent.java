/*
 * Injects a ProfilesFragment through a subcomponent built from PresenterBindingsModule and the
 * bindings inherited from the parent.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.profiles.ProfilesFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface ProfilesSubcomponent extends AndroidInjector<ProfilesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfilesFragment> {
        /**
         * The fragment passed here becomes a binding within the newly created graph.
         */
        @Override
        AndroidInjector<ProfilesFragment> create(@BindsInstance ProfilesFragment instance);
    }
}
