/*
 * Dagger subcomponent that injects a RecoverPinSuccessActivity, drawing its bindings from
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin.RecoverPinSuccessActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface RecoverPinSuccessSubcomponent extends AndroidInjector<RecoverPinSuccessActivity> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
