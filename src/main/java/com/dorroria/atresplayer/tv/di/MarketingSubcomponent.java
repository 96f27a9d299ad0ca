/*
 * Dagger subcomponent injecting PageMarketingFragment, with PresenterBindingsModule providing the
 * bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface MarketingSubcomponent extends AndroidInjector<PageMarketingFragment> {

    // The factory's create receives the fragment, binds it through @BindsInstance, and returns the
    // matching injector.
    @Subcomponent.Factory
    interface MarketingSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object pageMarketingFragment);
    }
}
