/*
 * Supplies SeasonViewModel objects through Dagger's Factory interface, building a new one with the
 * no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardHeaderModule implements Factory<SeasonViewModel> {
    @Override
    public SeasonViewModel get() {
        return newInstance();
    }

    public static CardHeaderModule create() {
        // Every call returns the one holder instance, so callers share one factory.
        return CardHeaderModule.SingletonHolder.INSTANCE;
    }

    public static SeasonViewModel newInstance() {
        return new SeasonViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardHeaderModule INSTANCE = new CardHeaderModule();
    }
}
