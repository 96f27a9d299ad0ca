/*
 * Dagger subcomponent that injects a ConfirmUnsubscribeFragment, with PresenterBindingsModule
 * supplying its bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.subscriptions.unsubscribe.ConfirmUnsubscribeFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface UnsubscribeSubcomponent extends AndroidInjector<ConfirmUnsubscribeFragment> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
