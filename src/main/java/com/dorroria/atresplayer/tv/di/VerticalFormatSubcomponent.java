/*
 * Subcomponent that injects MarketingVerticalFormatFragment, installing PresenterBindingsModule
 * for its bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.marketing.verticalformat.MarketingVerticalFormatFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface VerticalFormatSubcomponent extends AndroidInjector<MarketingVerticalFormatFragment> {

    // create receives the fragment, binds it with @BindsInstance, and returns the injector that
    // populates its injected members.
    @Subcomponent.Factory
    interface VerticalFormatSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object verticalFormatFragment);
    }
}
