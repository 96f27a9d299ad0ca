/*
 * Supplies GenericHorizontalCardViewModel objects through Dagger's Factory interface, building a
 * new one with the no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardActionsModule implements Factory<GenericHorizontalCardViewModel> {
    @Override
    public GenericHorizontalCardViewModel get() {
        return newInstance();
    }

    public static CardActionsModule create() {
        // Every call returns the one holder instance, so all callers share the same stateless
        // factory.
        return CardActionsModule.SingletonHolder.INSTANCE;
    }

    public static GenericHorizontalCardViewModel newInstance() {
        return new GenericHorizontalCardViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardActionsModule INSTANCE = new CardActionsModule();
    }
}
