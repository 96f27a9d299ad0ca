/*
 * Supplies PromotionCardViewModel objects through Dagger's Factory interface, building a new one
 * with the no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardItemModule implements Factory<PromotionCardViewModel> {
    @Override
    public PromotionCardViewModel get() {
        return newInstance();
    }

    public static CardItemModule create() {
        // Every call returns the one holder instance, so all callers share one factory.
        return CardItemModule.SingletonHolder.INSTANCE;
    }

    public static PromotionCardViewModel newInstance() {
        return new PromotionCardViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardItemModule INSTANCE = new CardItemModule();
    }
}
