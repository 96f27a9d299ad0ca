/*
 * Dagger subcomponent for ParentalPinFragment, and the only subcomponent here that also installs
 * VideoAnalyticsModule alongside PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.ParentalPinFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class, VideoAnalyticsModule.class})
public interface ParentalControlSubcomponent extends AndroidInjector<ParentalPinFragment> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
