/*
 * Dagger injector subcomponent for UpdateGooglePlayServicesFragment, with PresenterBindingsModule
 * installed.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.updategoogleplayservices.UpdateGooglePlayServicesFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface UpdateGooglePlayServicesSubcomponent2 extends AndroidInjector<UpdateGooglePlayServicesFragment> {

    @Subcomponent.Factory
    interface UpdateGooglePlayServicesSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object updateGooglePlayServicesFragment);
    }

}
