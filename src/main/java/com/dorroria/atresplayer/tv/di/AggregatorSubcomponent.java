/*
 * Dagger subcomponent that injects an AggregatorActivity using bindings from
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.aggregator.AggregatorActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface AggregatorSubcomponent extends AndroidInjector<AggregatorActivity> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
