/*
 * Supplies Top10ViewModel objects through Dagger's Factory interface, building a new one with the
 * no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardPresenterFactoryN implements Factory<Top10ViewModel> {
    @Override
    public Top10ViewModel get() {
        return newInstance();
    }

    public static CardPresenterFactoryN create() {
        // Every call returns the one holder instance, so all callers share one factory.
        return CardPresenterFactoryN.SingletonHolder.INSTANCE;
    }

    public static Top10ViewModel newInstance() {
        return new Top10ViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardPresenterFactoryN INSTANCE = new CardPresenterFactoryN();
    }
}
