/*
 * Injector subcomponent for CapabilityRequestReceiver that installs no modules, so apart from the
 * bound instance its bindings come from the parent component.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.util.CapabilityRequestReceiver;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CapabilityRequestReceiverSubcomponent extends AndroidInjector<CapabilityRequestReceiver> {

    @Subcomponent.Factory
    interface CapabilityRequestReceiverSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object capabilityRequestReceiver);
    }
}
