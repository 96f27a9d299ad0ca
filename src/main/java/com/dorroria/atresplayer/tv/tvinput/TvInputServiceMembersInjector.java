/*
 * Dagger members injector for RichTvInputClearReceiver. The injectMembers method resolves an
 * application Context and a TvInputChannelProvider, then writes them to the receiver's
 * applicationContext and tifPresenter fields, with the context first.
 */
package com.dorroria.atresplayer.tv.tvinput;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TvInputServiceMembersInjector implements
        MembersInjector<RichTvInputClearReceiver> {

    private final Provider<Context> applicationContextProvider;

    private final Provider<TvInputChannelProvider> tifPresenterProvider;

    public TvInputServiceMembersInjector(
            Provider<Context> applicationContextProvider,
            Provider<TvInputChannelProvider> tifPresenterProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.tifPresenterProvider = tifPresenterProvider;
    }

    @Override
    public void injectMembers(RichTvInputClearReceiver instance) {
        injectContext(instance, applicationContextProvider.get());
        injectRepository(instance, tifPresenterProvider.get());
    }

    public static void injectContext(RichTvInputClearReceiver richTvInputClearReceiver, Context
            context) {
        richTvInputClearReceiver.applicationContext = context;
    }

    public static void injectRepository(RichTvInputClearReceiver richTvInputClearReceiver,
                                        TvInputChannelProvider tvInputChannelProvider) {
        // The helper is named injectRepository, but it sets the tifPresenter field, and the value
        // it stores is a TvInputChannelProvider.
        richTvInputClearReceiver.tifPresenter = tvInputChannelProvider;
    }
}
