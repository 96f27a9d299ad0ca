/*
 * Supplies AudioDescriptionViewModel objects through Dagger's Factory interface, building a new
 * one with the no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardBaseModule implements Factory<AudioDescriptionViewModel> {
    @Override
    public AudioDescriptionViewModel get() {
        return newInstance();
    }

    public static CardBaseModule create() {
        // Every call returns the one holder instance, so all callers share the same stateless
        // factory.
        return CardBaseModule.SingletonHolder.INSTANCE;
    }

    public static AudioDescriptionViewModel newInstance() {
        return new AudioDescriptionViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardBaseModule INSTANCE = new CardBaseModule();
    }
}
