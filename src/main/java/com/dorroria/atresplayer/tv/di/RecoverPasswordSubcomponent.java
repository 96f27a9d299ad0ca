/*
 * Injector subcomponent for RecoverPasswordActivity, installing PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.login.recoverPassword.RecoverPasswordActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface RecoverPasswordSubcomponent extends AndroidInjector<RecoverPasswordActivity> {

    // Dagger generates this factory; the object passed to create is bound into the subcomponent
    // via @BindsInstance, and the returned injector fills the activity's injected members.
    @Subcomponent.Factory
    interface RecoverPasswordSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object recoverPaswordActivity);
    }
}
