/*
 * Dagger subcomponent that injects an ErrorFragment, drawing on PresenterBindingsModule and the
 * parent component's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.error.ErrorFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface ErrorFeatureSubcomponent extends AndroidInjector<ErrorFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ErrorFragment> {
        /**
         * The fragment passed here is bound only within the subcomponent this call creates.
         */
        @Override
        AndroidInjector<ErrorFragment> create(@BindsInstance ErrorFragment instance);
    }
}
