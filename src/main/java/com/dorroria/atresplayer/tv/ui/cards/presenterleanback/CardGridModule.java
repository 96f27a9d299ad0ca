/*
 * Supplies ImageCardViewModel objects through Dagger's Factory interface, building a new one with
 * the no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardGridModule implements Factory<ImageCardViewModel> {
    @Override
    public ImageCardViewModel get() {
        return newInstance();
    }

    public static CardGridModule create() {
        // Every call returns the one holder instance, so callers share one factory.
        return CardGridModule.SingletonHolder.INSTANCE;
    }

    public static ImageCardViewModel newInstance() {
        return new ImageCardViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardGridModule INSTANCE = new CardGridModule();
    }
}
