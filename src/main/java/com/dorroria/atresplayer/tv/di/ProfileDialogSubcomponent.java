/*
 * Dagger subcomponent that injects a ProfileDialogFragment, using PresenterBindingsModule together
 * with the parent component's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.profiles.dialog.ProfileDialogFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface ProfileDialogSubcomponent extends AndroidInjector<ProfileDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileDialogFragment> {
        @Override
        AndroidInjector<ProfileDialogFragment> create(@BindsInstance ProfileDialogFragment instance);
    }
}
