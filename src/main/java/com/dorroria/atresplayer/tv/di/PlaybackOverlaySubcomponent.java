/*
 * Dagger subcomponent that injects a CustomPlaybackOverlayFragment, taking its bindings from
 * PresenterBindingsModule and from the parent component it is attached to.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.player.video.controls.CustomPlaybackOverlayFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface PlaybackOverlaySubcomponent extends AndroidInjector<CustomPlaybackOverlayFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CustomPlaybackOverlayFragment> {
        /**
         * The overlay fragment given here is bound only within the subcomponent this call creates.
         */
        @Override
        AndroidInjector<CustomPlaybackOverlayFragment> create(@BindsInstance CustomPlaybackOverlayFragment instance);
    }
}
