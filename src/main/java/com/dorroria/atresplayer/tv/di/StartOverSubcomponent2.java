/*
 * Dagger injector subcomponent for StartOverFragment, backed by PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.startover.StartOverFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface StartOverSubcomponent2 extends AndroidInjector<StartOverFragment> {

    /**
     * Each call to create builds a new subcomponent with the given fragment bound as an instance
     * and returns it as the injector.
     */
    @Subcomponent.Factory
    interface StartOverSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object startOverFragment);
    }

}
