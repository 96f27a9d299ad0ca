/*
 * Subcomponent that injects a RunOnInstallReceiver; it lists no modules, so only the parent
 * component's bindings and the receiver itself are available.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.recommendations.RunOnInstallReceiver;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface RunOnInstallReceiverSubcomponent extends AndroidInjector<RunOnInstallReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RunOnInstallReceiver> {
        @Override
        AndroidInjector<RunOnInstallReceiver> create(@BindsInstance RunOnInstallReceiver instance);
    }
}
