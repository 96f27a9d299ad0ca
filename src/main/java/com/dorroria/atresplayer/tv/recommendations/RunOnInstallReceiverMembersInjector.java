/*
 * Dagger members injector that sets the context field of a RunOnInstallReceiver, calling the
 * Context provider once per injectMembers call.
 */
package com.dorroria.atresplayer.tv.recommendations;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RunOnInstallReceiverMembersInjector implements MembersInjector<RunOnInstallReceiver> {

    private final Provider<Context> contextProvider;

    public RunOnInstallReceiverMembersInjector(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void injectMembers(RunOnInstallReceiver instance) {
        injectContext(instance, contextProvider.get());
    }

    public static void injectContext(RunOnInstallReceiver runOnInstallReceiver, Context context) {
        // Overwrites any context the receiver already holds.
        runOnInstallReceiver.context = context;
    }
}
