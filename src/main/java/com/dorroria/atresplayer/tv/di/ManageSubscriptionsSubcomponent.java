/*
 * Subcomponent that injects ManageSubscriptionsActivity using bindings declared in
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.subscriptions.ManageSubscriptionsActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface ManageSubscriptionsSubcomponent extends AndroidInjector<ManageSubscriptionsActivity> {

    /**
     * Each create call makes a new subcomponent in which the given activity is a bound instance,
     * returned as the injector for it.
     */
    @Subcomponent.Factory
    interface ManageSubscriptionsSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object manageSubscriptionsActivity);
    }

}
