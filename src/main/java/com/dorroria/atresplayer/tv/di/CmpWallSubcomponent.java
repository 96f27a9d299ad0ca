/*
 * Injector subcomponent for CmpWallActivity, using bindings from PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.cmpresponse.CmpWallActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface CmpWallSubcomponent extends AndroidInjector<CmpWallActivity> {

    // The factory binds the activity given to create through @BindsInstance and returns its
    // injector.
    @Subcomponent.Factory
    interface CmpWallSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object cmpWallActivity);
    }

}
