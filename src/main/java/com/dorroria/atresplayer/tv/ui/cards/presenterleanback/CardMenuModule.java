/*
 * Supplies TagViewModel objects through Dagger's Factory interface, building a new one with the
 * no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardMenuModule implements Factory<TagViewModel> {
    @Override
    public TagViewModel get() {
        return newInstance();
    }

    public static CardMenuModule create() {
        // Every call returns the one holder instance, so callers share one factory.
        return CardMenuModule.SingletonHolder.INSTANCE;
    }

    public static TagViewModel newInstance() {
        return new TagViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardMenuModule INSTANCE = new CardMenuModule();
    }
}
