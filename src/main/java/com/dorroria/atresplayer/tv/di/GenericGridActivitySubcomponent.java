/*
 * Dagger subcomponent that injects a GenericGridActivity, resolving its dependencies from
 * PresenterBindingsModule and from the parent component.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.genericgrid.GenericGridActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface GenericGridActivitySubcomponent extends AndroidInjector<GenericGridActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GenericGridActivity> {
        /**
         * The activity given here is bound only inside the subcomponent that this call creates.
         */
        @Override
        AndroidInjector<GenericGridActivity> create(@BindsInstance GenericGridActivity instance);
    }
}
