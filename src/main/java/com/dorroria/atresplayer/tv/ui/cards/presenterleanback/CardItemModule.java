package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import injection.DaggerFactory;

/**
 * Singleton factory via its holder class; get() delegates to newInstance, so every call returns a
 * new PromotionCardViewModel.
 */
public final class CardItemModule implements DaggerFactory<PromotionCardViewModel> {
    @Override
    public PromotionCardViewModel get() {
        return newInstance();
    }

    public static CardItemModule create() {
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
