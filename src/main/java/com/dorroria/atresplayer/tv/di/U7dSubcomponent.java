package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home2.SectionFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * U7dFragment (SectionFragment) graph; each injection gets a new subcomponent, with the fragment bound through
 * create().
 */
@Subcomponent(modules = PresenterBindingsModule.class)
public interface U7dSubcomponent extends AndroidInjector<SectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SectionFragment> {
        @Override
        AndroidInjector<SectionFragment> create(@BindsInstance SectionFragment instance);
    }
}
