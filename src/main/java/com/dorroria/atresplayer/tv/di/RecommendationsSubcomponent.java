/*
 * Dagger subcomponent that injects a RecommendationsFragment, resolving its dependencies from
 * PresenterBindingsModule and from the parent component's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.player.video.recommendations.RecommendationsFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface RecommendationsSubcomponent extends AndroidInjector<RecommendationsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecommendationsFragment> {
        /**
         * Each call builds a separate injector with this fragment bound, so graph instances are
         * not shared between fragment instances.
         */
        @Override
        AndroidInjector<RecommendationsFragment> create(@BindsInstance RecommendationsFragment instance);
    }
}
