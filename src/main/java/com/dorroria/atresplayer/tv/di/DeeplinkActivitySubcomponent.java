/*
 * Dagger subcomponent that injects a DeeplinkActivity, with PresenterBindingsModule added to the
 * bindings inherited from the parent component.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface DeeplinkActivitySubcomponent extends AndroidInjector<DeeplinkActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeeplinkActivity> {
        /**
         * The activity given to create is bound for this subcomponent's lifetime only.
         */
        @Override
        AndroidInjector<DeeplinkActivity> create(@BindsInstance DeeplinkActivity instance);
    }
}
