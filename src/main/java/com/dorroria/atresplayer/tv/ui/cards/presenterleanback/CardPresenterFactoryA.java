/*
 * Supplies FaceCardViewModel objects through Dagger's Factory interface, building a new one with
 * the no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardPresenterFactoryA implements Factory<FaceCardViewModel> {
    @Override
    public FaceCardViewModel get() {
        return newInstance();
    }

    public static CardPresenterFactoryA create() {
        // Every call returns the one holder instance, so all callers share one stateless factory.
        return CardPresenterFactoryA.SingletonHolder.INSTANCE;
    }

    public static FaceCardViewModel newInstance() {
        return new FaceCardViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardPresenterFactoryA INSTANCE = new CardPresenterFactoryA();
    }
}
