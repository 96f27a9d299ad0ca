/*
 * Dagger subcomponent that injects a DeleteContinueWatchingActivity, combining
 * PresenterBindingsModule with whatever the parent component exposes.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching.DeleteContinueWatchingActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface DeleteContinueWatchingSubcomponent2 extends AndroidInjector<DeleteContinueWatchingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeleteContinueWatchingActivity> {
        /**
         * Every create call builds a separate subcomponent around the given activity, so state
         * held in this graph is not shared with other instances of the screen.
         */
        @Override
        AndroidInjector<DeleteContinueWatchingActivity> create(@BindsInstance DeleteContinueWatchingActivity instance);
    }
}
