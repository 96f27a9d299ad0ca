/*
 * Subcomponent that injects EpisodeModalDialogFragment with bindings from PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.episodemodal.EpisodeModalDialogFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface EpisodeModalSubcomponent extends AndroidInjector<EpisodeModalDialogFragment> {

    // Dagger generates the factory; the dialog fragment passed to create is bound into the
    // subcomponent, and the returned injector sets its injected members.
    @Subcomponent.Factory
    interface EpisodeModalSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object episodeModalDialogFragment);
    }
}
