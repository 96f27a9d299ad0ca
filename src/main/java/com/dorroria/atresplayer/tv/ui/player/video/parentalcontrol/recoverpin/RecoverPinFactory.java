/*
 * Supplies DefaultRecoverPinViewModel, which needs no dependencies, through one shared factory
 * object.
 */
package com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin;

import dagger.internal.Factory;

public final class RecoverPinFactory implements Factory<DefaultRecoverPinViewModel> {
    /**
     * The holder class delays creating the shared factory until getInstance first touches it. The
     * JVM runs that class initialization once, even when several threads call getInstance at the
     * same time.
     */
    private static final class InstanceHolder {
        private static final RecoverPinFactory instance = new RecoverPinFactory();
    }

    public static RecoverPinFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static DefaultRecoverPinViewModel newInstance() {
        return new DefaultRecoverPinViewModel();
    }

    @Override
    public DefaultRecoverPinViewModel get() {
        return newInstance();
    }
}
