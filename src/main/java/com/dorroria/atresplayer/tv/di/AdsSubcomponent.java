/*
 * Declares a Dagger injector subcomponent that fills AdFragment's injected members, drawing its
 * bindings from PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.ads.AdFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface AdsSubcomponent extends AndroidInjector<AdFragment> {

    // Dagger generates this factory; create binds the passed instance via @BindsInstance and
    // returns the injector.
    @Subcomponent.Factory
    interface AdsSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object adFragment);
    }
}
