/*
 * Dagger subcomponent that injects HorizontalFormatFragment's dependencies, installing
 * PresenterBindingsModule for the bindings it needs.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.marketing.horizontalformat.HorizontalFormatFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface HorizontalFormatSubcomponent extends AndroidInjector<HorizontalFormatFragment> {

    // create accepts the fragment instance, makes it available to this subcomponent's graph via
    // @BindsInstance, and hands back the injector.
    @Subcomponent.Factory
    interface HorizontalFormatSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object horizontalFormatFragment);
    }
}
