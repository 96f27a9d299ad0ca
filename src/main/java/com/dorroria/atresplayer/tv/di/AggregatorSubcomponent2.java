/*
 * Dagger subcomponent that performs member injection on AggregatorFragment, with
 * PresenterBindingsModule as its only installed module.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.aggregator.AggregatorFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface AggregatorSubcomponent2 extends AndroidInjector<AggregatorFragment> {

    @Subcomponent.Factory
    interface AggregatorSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object aggregatorFragment);
    }

}
