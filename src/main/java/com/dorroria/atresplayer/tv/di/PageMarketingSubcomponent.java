/*
 * Subcomponent injecting PageMarketingActivity; its only installed module is
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.marketing.PageMarketingActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface PageMarketingSubcomponent extends AndroidInjector<PageMarketingActivity> {

    /**
     * Dagger generates this factory; the activity given to create is bound for the subcomponent
     * and the returned injector performs injection on it.
     */
    @Subcomponent.Factory
    interface PageMarketingSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object pageMarketingActivity);
    }

}
