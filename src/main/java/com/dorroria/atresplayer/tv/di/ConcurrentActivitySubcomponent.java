/*
 * Dagger subcomponent for injecting a ConcurrentActivity, with its bindings drawn from
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.concurrents.ConcurrentActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface ConcurrentActivitySubcomponent extends AndroidInjector<ConcurrentActivity> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
