/*
 * Dagger subcomponent for injecting LoginFragment, backed by PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.login.login.LoginFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface LoginSubcomponent2 extends AndroidInjector<LoginFragment> {

    // create binds the given fragment with @BindsInstance and returns the injector that populates
    // it.
    @Subcomponent.Factory
    interface LoginSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object loginFragment);
    }
}
