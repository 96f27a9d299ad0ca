/*
 * Subcomponent whose injector fills ManageSubscriptionFragment's dependencies from
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.subscriptions.ManageSubscriptionFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface SubscriptionsSubcomponent extends AndroidInjector<ManageSubscriptionFragment> {

    // Dagger generates the factory; create binds the passed fragment via @BindsInstance and
    // returns the new subcomponent as its injector.
    @Subcomponent.Factory
    interface SubscriptionsSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object manageSubscriptionFragment);
    }
}
