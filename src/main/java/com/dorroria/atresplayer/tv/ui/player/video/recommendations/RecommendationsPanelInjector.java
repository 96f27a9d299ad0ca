package com.dorroria.atresplayer.tv.ui.player.video.recommendations;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Assigns the fragment's fields directly, so those fields must stay visible to this package.
 */
public final class RecommendationsPanelInjector implements MembersInjector<RecommendationsFragment2> {
    public static void injectDispatchingAndroidInjector(RecommendationsFragment2 fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    /**
     * Takes the factory qualified "TV"; no null check.
     */
    @Named("TV")
    public static void injectViewModelFactory(RecommendationsFragment2 fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
