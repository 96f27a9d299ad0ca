/*
 * Supplies HorizontalCardViewModel objects through Dagger's Factory interface, building a new one
 * with the no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardBadgeModule implements Factory<HorizontalCardViewModel> {
    @Override
    public HorizontalCardViewModel get() {
        return newInstance();
    }

    public static CardBadgeModule create() {
        // Every call returns the one holder instance, so all callers share the same stateless
        // factory.
        return CardBadgeModule.SingletonHolder.INSTANCE;
    }

    public static HorizontalCardViewModel newInstance() {
        return new HorizontalCardViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardBadgeModule INSTANCE = new CardBadgeModule();
    }
}
