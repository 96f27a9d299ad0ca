/*
 * Dagger subcomponent that injects ProfilesActivity, drawing bindings from
 * PresenterBindingsModule. Its factory's create call binds the passed instance into the new
 * subcomponent.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.profiles.ProfilesActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface ProfilesSubcomponent2 extends AndroidInjector<ProfilesActivity> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }
}
