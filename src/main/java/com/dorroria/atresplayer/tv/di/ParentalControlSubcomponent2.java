/*
 * Dagger subcomponent that injects ParentalControlActivity, with PresenterBindingsModule installed
 * for its bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.ParentalControlActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface ParentalControlSubcomponent2 extends AndroidInjector<ParentalControlActivity> {

    // The factory binds the activity passed to create through @BindsInstance and returns a new
    // injector for this subcomponent.
    @Subcomponent.Factory
    interface ParentalControlSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object parentalControlActivity);
    }
}
