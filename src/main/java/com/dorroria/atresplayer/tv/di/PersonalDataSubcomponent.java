/*
 * Dagger subcomponent that injects a PersonalDataFragment, combining PresenterBindingsModule with
 * the bindings available from its parent component.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.menu.personaldata.PersonalDataFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface PersonalDataSubcomponent extends AndroidInjector<PersonalDataFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PersonalDataFragment> {
        @Override
        AndroidInjector<PersonalDataFragment> create(@BindsInstance PersonalDataFragment instance);
    }
}
