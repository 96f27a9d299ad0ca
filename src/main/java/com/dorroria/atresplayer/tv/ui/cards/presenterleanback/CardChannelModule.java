/*
 * Supplies NotificationViewModel objects through Dagger's Factory interface, building a new one
 * with the no-argument constructor on every get().
 */
package com.dorroria.atresplayer.tv.ui.cards.presenterleanback;

import dagger.internal.Factory;

public final class CardChannelModule implements Factory<NotificationViewModel> {
    @Override
    public NotificationViewModel get() {
        return newInstance();
    }

    public static CardChannelModule create() {
        // Every call returns the one holder instance, so all callers share the same stateless
        // factory.
        return CardChannelModule.SingletonHolder.INSTANCE;
    }

    public static NotificationViewModel newInstance() {
        return new NotificationViewModel();
    }

    // Lazily holds the shared factory instance.
    private static final class SingletonHolder {
        private static final CardChannelModule INSTANCE = new CardChannelModule();
    }
}
