/*
 * Dagger subcomponent that injects a ConcurrentFragment, installing PresenterBindingsModule for
 * its bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.concurrents.ConcurrentFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface ConcurrentsSubcomponent extends AndroidInjector<ConcurrentFragment> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
