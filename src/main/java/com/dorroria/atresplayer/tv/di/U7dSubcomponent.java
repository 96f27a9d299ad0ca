package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home2.U7dFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * U7dFragment graph; each injection gets a new subcomponent, with the fragment bound through
 * create().
 */
@Subcomponent(modules = PresenterBindingsModule.class)
public interface U7dSubcomponent extends AndroidInjector<U7dFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<U7dFragment> {
        @Override
        AndroidInjector<U7dFragment> create(@BindsInstance U7dFragment instance);
    }
}
