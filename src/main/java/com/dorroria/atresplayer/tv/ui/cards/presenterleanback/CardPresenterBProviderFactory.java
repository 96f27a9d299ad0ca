/*
 * Supplies OfferCardViewModel objects through Dagger's Factory interface, building a new one with
 * the no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardPresenterBProviderFactory implements Factory<OfferCardViewModel> {
    @Override
    public OfferCardViewModel get() {
        return newInstance();
    }

    public static CardPresenterBProviderFactory create() {
        // Every call returns the one holder instance, so all callers share one stateless factory
        // object, which holds no fields.
        return CardPresenterBProviderFactory.SingletonHolder.INSTANCE;
    }

    public static OfferCardViewModel newInstance() {
        return new OfferCardViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardPresenterBProviderFactory INSTANCE = new CardPresenterBProviderFactory();
    }
}
