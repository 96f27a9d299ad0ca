/*
 * Dagger subcomponent that injects an UpdateGooglePlayServicesActivity, using
 * PresenterBindingsModule together with the bindings its parent component exposes.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.updategoogleplayservices.UpdateGooglePlayServicesActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface UpdateGooglePlayServicesSubcomponent extends AndroidInjector<UpdateGooglePlayServicesActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UpdateGooglePlayServicesActivity> {
        @Override
        AndroidInjector<UpdateGooglePlayServicesActivity> create(@BindsInstance UpdateGooglePlayServicesActivity instance);
    }
}
