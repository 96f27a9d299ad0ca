/*
 * Dagger subcomponent that injects a VideoFragment, adding VideoAnalyticsModule to
 * PresenterBindingsModule and the parent's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.player.video.VideoFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class, VideoAnalyticsModule.class})
public interface VideoPlayerSubcomponent extends AndroidInjector<VideoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoFragment> {
        /**
         * Each call creates a new graph with this fragment bound, separate from other
         * VideoFragment instances.
         */
        @Override
        AndroidInjector<VideoFragment> create(@BindsInstance VideoFragment instance);
    }
}
