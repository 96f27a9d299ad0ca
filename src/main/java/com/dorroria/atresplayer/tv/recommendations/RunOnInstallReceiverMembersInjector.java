package com.dorroria.atresplayer.tv.recommendations;

import android.content.Context;

import dagger.MembersInjector;

public final class RunOnInstallReceiverMembersInjector implements MembersInjector<RunOnInstallReceiver> {

    /**
     * Assigns the given Context directly; null is stored as is.
     */
    public static void injectContext(RunOnInstallReceiver runOnInstallReceiver, Context context) {
        runOnInstallReceiver.context = context;
    }
}
