package com.dorroria.atresplayer.tv.ui.player.video.recommendations;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Static setters assign fields directly and skip null checks, so callers must pass real instances.
 */
public final class RecommendationsInjector implements MembersInjector<RecommendationsFragment> {
    public static void injectDispatchingAndroidInjector(RecommendationsFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    /**
     * Expects the factory qualified "TV".
     */
    @Named("TV")
    public static void injectViewModelFactory(RecommendationsFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
