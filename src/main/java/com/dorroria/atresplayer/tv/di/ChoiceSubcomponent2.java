/*
 * Dagger subcomponent for injecting ChoiceFragment, with PresenterBindingsModule installed.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.choice.ChoiceFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface ChoiceSubcomponent2 extends AndroidInjector<ChoiceFragment> {

    // create binds the supplied fragment and returns a fresh injector built around it.
    @Subcomponent.Factory
    interface ChoiceSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object choiceFragment);
    }
}
