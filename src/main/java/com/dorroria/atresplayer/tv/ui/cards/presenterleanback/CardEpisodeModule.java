/*
 * Supplies TextCardViewModel objects through Dagger's Factory interface, building a new one with
 * the no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardEpisodeModule implements Factory<TextCardViewModel> {
    @Override
    public TextCardViewModel get() {
        return newInstance();
    }

    public static CardEpisodeModule create() {
        // Every call returns the one holder instance, so all callers share one stateless factory.
        return CardEpisodeModule.SingletonHolder.INSTANCE;
    }

    public static TextCardViewModel newInstance() {
        return new TextCardViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardEpisodeModule INSTANCE = new CardEpisodeModule();
    }
}
