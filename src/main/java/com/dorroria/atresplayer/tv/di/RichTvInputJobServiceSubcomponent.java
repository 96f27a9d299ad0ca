/*
 * Dagger subcomponent that injects a RichTvInputJobServiceCustom, using bindings from
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.tvinput.RichTvInputJobServiceCustom;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface RichTvInputJobServiceSubcomponent extends AndroidInjector<RichTvInputJobServiceCustom> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
