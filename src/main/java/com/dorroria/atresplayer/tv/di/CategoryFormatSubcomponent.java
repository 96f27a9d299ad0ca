/*
 * Dagger subcomponent that injects a FormatMainFragment, drawing on PresenterBindingsModule plus
 * whatever its parent component provides.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.detail.format.FormatMainFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface CategoryFormatSubcomponent extends AndroidInjector<FormatMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FormatMainFragment> {
        /**
         * Each create call yields a new injector, with the given fragment bound for the bindings
         * that need it.
         */
        @Override
        AndroidInjector<FormatMainFragment> create(@BindsInstance FormatMainFragment instance);
    }
}
