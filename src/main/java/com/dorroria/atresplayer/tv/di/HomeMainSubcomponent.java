/*
 * Dagger subcomponent injecting ChannelFragment's members using bindings from
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.main.ChannelFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface HomeMainSubcomponent extends AndroidInjector<ChannelFragment> {

    // Its factory's create takes the fragment as a plain Object, binds it through @BindsInstance,
    // and returns the injector.
    @Subcomponent.Factory
    interface HomeMainSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object homeMainFragment);
    }

}
