package com.dorroria.atresplayer.tv.tvinput;

import android.content.Context;

import dagger.MembersInjector;

/**
 * Injects RichTvInputClearReceiver, not a service, and its fields must stay package-visible.
 */
public final class TvInputServiceMembersInjector implements
        MembersInjector<RichTvInputClearReceiver> {

    public static void injectContext(RichTvInputClearReceiver richTvInputClearReceiver, Context
            context) {
        richTvInputClearReceiver.applicationContext = context;
    }

    /**
     * Fills tifPresenter.
     */
    public static void injectRepository(RichTvInputClearReceiver richTvInputClearReceiver,
                                        TvInputChannelProvider tvInputChannelProvider) {
        richTvInputClearReceiver.tifPresenter = tvInputChannelProvider;
    }
}
