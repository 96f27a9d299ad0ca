/*
 * Dagger subcomponent that injects a ParentalControlConfigFragment, installing
 * PresenterBindingsModule for its dependencies.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.menu.parentalcontrolconfig.ParentalControlConfigFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface ParentalControlConfigSubcomponent extends AndroidInjector<ParentalControlConfigFragment> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
