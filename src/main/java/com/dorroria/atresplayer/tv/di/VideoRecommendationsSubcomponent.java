/*
 * Dagger subcomponent injecting NextVideoFragment from the bindings of PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.player.video.recommendations.NextVideoFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface VideoRecommendationsSubcomponent extends AndroidInjector<NextVideoFragment> {

    /**
     * Dagger implements this factory; each create call wraps the given fragment as a bound
     * instance in a new subcomponent and returns it as the injector.
     */
    @Subcomponent.Factory
    interface VideoRecommendationsSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object videoRecommendationsFragment);
    }

}
