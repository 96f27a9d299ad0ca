/*
 * Injector subcomponent for MustBuyActivity; its bindings come from PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.mustbuy.MustBuyActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface MustBuySubcomponent2 extends AndroidInjector<MustBuyActivity> {

    /**
     * Dagger implements create, binding the supplied activity into this subcomponent before
     * returning its injector.
     */
    @Subcomponent.Factory
    interface MustBuySubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object mustBuyActivity);
    }

}
