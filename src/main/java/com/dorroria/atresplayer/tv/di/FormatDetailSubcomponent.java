/*
 * Dagger subcomponent for injecting a FormatDetailActivity, with PresenterBindingsModule as its
 * module.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface FormatDetailSubcomponent extends AndroidInjector<FormatDetailActivity> {

	@Subcomponent.Factory
	interface Factory extends AndroidInjector.Factory {
		@Override
		AndroidInjector create(@BindsInstance Object instance);
	}
}
