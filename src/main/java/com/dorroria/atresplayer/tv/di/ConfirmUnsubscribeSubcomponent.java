/*
 * Dagger subcomponent that injects a ConfirmUnsubscribeActivity, installing
 * PresenterBindingsModule for its dependencies.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.subscriptions.unsubscribe.ConfirmUnsubscribeActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface ConfirmUnsubscribeSubcomponent extends AndroidInjector<ConfirmUnsubscribeActivity> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
