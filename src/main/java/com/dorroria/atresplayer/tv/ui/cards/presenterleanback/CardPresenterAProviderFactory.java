/*
 * Supplies SeeMoreViewModel objects through Dagger's Factory interface, building a new one with
 * the no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardPresenterAProviderFactory implements Factory<SeeMoreViewModel> {
    @Override
    public SeeMoreViewModel get() {
        return newInstance();
    }

    public static CardPresenterAProviderFactory create() {
        // Every call returns the one holder instance, so all callers share one stateless factory
        // object.
        return CardPresenterAProviderFactory.SingletonHolder.INSTANCE;
    }

    public static SeeMoreViewModel newInstance() {
        return new SeeMoreViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardPresenterAProviderFactory INSTANCE = new CardPresenterAProviderFactory();
    }
}
