/*
 * Supplies LegalTextVO objects through Dagger's Factory interface, building a new one with the
 * no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class LegalType implements Factory<LegalTextVO> {
    @Override
    public LegalTextVO get() {
        return newInstance();
    }

    public static LegalType create() {
        // Every call returns the one holder instance, so callers share one factory.
        return LegalType.SingletonHolder.INSTANCE;
    }

    public static LegalTextVO newInstance() {
        return new LegalTextVO();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final LegalType INSTANCE = new LegalType();
    }
}
