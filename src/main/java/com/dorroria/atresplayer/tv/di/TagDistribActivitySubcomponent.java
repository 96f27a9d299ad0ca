/*
 * Dagger subcomponent that injects a TagDistribActivity, with PresenterBindingsModule added to the
 * parent component's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.genre.TagDistribActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface TagDistribActivitySubcomponent extends AndroidInjector<TagDistribActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TagDistribActivity> {
        /**
         * Every create call makes a fresh graph that holds this activity as a binding.
         */
        @Override
        AndroidInjector<TagDistribActivity> create(@BindsInstance TagDistribActivity instance);
    }
}
