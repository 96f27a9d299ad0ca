/*
 * Dagger subcomponent for RecoverPinSuccessFragment that installs VideoAnalyticsModule alongside
 * PresenterBindingsModule, unlike the other injector subcomponents here, which use at most
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.player.video.parentalcontrol.recoverpin.RecoverPinSuccessFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class, VideoAnalyticsModule.class})
public interface RecoverPinSubcomponent extends AndroidInjector<RecoverPinSuccessFragment> {

    // create binds the fragment instance and returns its injector.
    @Subcomponent.Factory
    interface RecoverPinSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object recoverPinSuccessFragment);
    }

}
