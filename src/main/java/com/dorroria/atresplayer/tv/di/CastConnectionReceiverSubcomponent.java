/*
 * Dagger subcomponent injecting CastConnectionReceiver; with no modules listed, it resolves
 * dependencies through its parent component.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.util.CastConnectionReceiver;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CastConnectionReceiverSubcomponent extends AndroidInjector<CastConnectionReceiver> {

    @Subcomponent.Factory
    interface CastConnectionReceiverSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object castConnectionReceiver);
    }

}
