/*
 * Dagger subcomponent that member-injects OfferDetailActivity from PresenterBindingsModule's
 * bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.detail.offer.OfferDetailActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface OfferDetailSubcomponent extends AndroidInjector<OfferDetailActivity> {

    @Subcomponent.Factory
    interface OfferDetailSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object offerDetailActivity);
    }

}
