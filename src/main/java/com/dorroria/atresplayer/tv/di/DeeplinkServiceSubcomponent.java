/*
 * Injects a DeeplinkService through its own subcomponent, combining PresenterBindingsModule with
 * the parent component's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkService;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface DeeplinkServiceSubcomponent extends AndroidInjector<DeeplinkService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeeplinkService> {
        @Override
        AndroidInjector<DeeplinkService> create(@BindsInstance DeeplinkService instance);
    }
}
