package com.dorroria.atresplayer.tv.ui.player.video.recommendations;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Static setters write the fragment's fields without checks, so they must be non-private.
 */
public final class RecommendationsListInjector implements MembersInjector<NextVideoFragment> {
    public static void injectDispatchingAndroidInjector(NextVideoFragment fragment, DispatchingAndroidInjector<Object> injector) {
        fragment.childFragmentInjector = injector;
    }

    /**
     * Only the factory qualified "TV" is meant here.
     */
    @Named("TV")
    public static void injectViewModelFactory(NextVideoFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }
}
