/*
 * Dagger subcomponent that injects a DeleteContinueWatchingFragment, with PresenterBindingsModule
 * supplying its bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching.DeleteContinueWatchingFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface DeleteContinueWatchingSubcomponent extends AndroidInjector<DeleteContinueWatchingFragment> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
