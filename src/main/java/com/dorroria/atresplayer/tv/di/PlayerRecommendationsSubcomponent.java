/*
 * Injects a RecommendationsFragment2 through its own subcomponent, which combines
 * PresenterBindingsModule with the bindings inherited from the parent.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.player.video.recommendations.RecommendationsFragment2;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface PlayerRecommendationsSubcomponent extends AndroidInjector<RecommendationsFragment2> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecommendationsFragment2> {
        @Override
        AndroidInjector<RecommendationsFragment2> create(@BindsInstance RecommendationsFragment2 instance);
    }
}
