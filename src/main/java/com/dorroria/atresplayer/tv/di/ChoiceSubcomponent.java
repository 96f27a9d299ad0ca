/*
 * Injects the members of a ChoiceActivity through a subcomponent graph built from
 * PresenterBindingsModule and the parent's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.choice.ChoiceActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface ChoiceSubcomponent extends AndroidInjector<ChoiceActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChoiceActivity> {
        /**
         * The activity passed here becomes a binding inside this subcomponent only.
         */
        @Override
        AndroidInjector<ChoiceActivity> create(@BindsInstance ChoiceActivity instance);
    }
}
