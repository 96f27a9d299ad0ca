/*
 * Dagger subcomponent that injects a CrossgradeActivity, using the bindings of
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.subscriptions.crossgrade.CrossgradeActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface CrossgradeSubcomponent extends AndroidInjector<CrossgradeActivity> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
