/*
 * Dagger subcomponent for RecommenderJobService that installs no modules of its own, so it adds no
 * bindings beyond the bound instance.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.recommendations.RecommenderJobService;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface RecommenderJobServiceSubcomponent extends AndroidInjector<RecommenderJobService> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
