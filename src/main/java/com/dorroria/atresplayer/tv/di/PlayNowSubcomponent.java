/*
 * Subcomponent that injects a PlayNowFragment, using PresenterBindingsModule and whatever the
 * parent component provides.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.schedulemodals.playnow.PlayNowFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface PlayNowSubcomponent extends AndroidInjector<PlayNowFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayNowFragment> {
        /**
         * Each create call builds a new graph that holds the given fragment as a binding.
         */
        @Override
        AndroidInjector<PlayNowFragment> create(@BindsInstance PlayNowFragment instance);
    }
}
