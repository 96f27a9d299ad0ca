/*
 * Dagger subcomponent that injects a LanguageSettingsFragment; unlike most of these subcomponents,
 * it adds VideoAnalyticsModule to PresenterBindingsModule and the parent component's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.player.video.settings.LanguageSettingsFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Removing VideoAnalyticsModule would leave any dependency it supplies to this fragment unresolved
 * at compile time.
 */
@Subcomponent(modules = {PresenterBindingsModule.class, VideoAnalyticsModule.class})
public interface PlayerSettingsSubcomponent extends AndroidInjector<LanguageSettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LanguageSettingsFragment> {
        /**
         * The fragment is bound only inside the graph that this call creates.
         */
        @Override
        AndroidInjector<LanguageSettingsFragment> create(@BindsInstance LanguageSettingsFragment instance);
    }
}
