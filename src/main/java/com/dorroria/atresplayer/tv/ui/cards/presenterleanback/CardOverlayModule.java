/*
 * Supplies GenericTextCardViewModel objects through Dagger's Factory interface, building a new one
 * with the no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardOverlayModule implements Factory<GenericTextCardViewModel> {
    @Override
    public GenericTextCardViewModel get() {
        return newInstance();
    }

    public static CardOverlayModule create() {
        // Every call returns the one holder instance, so all callers share one stateless factory.
        return CardOverlayModule.SingletonHolder.INSTANCE;
    }

    public static GenericTextCardViewModel newInstance() {
        return new GenericTextCardViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardOverlayModule INSTANCE = new CardOverlayModule();
    }
}
