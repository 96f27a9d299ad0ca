/*
 * Injects a FaceDetailActivity through a subcomponent whose graph is PresenterBindingsModule plus
 * the bindings inherited from its parent.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.detail.face.FaceDetailActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface FaceDetailActivitySubcomponent extends AndroidInjector<FaceDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FaceDetailActivity> {
        /**
         * Binding the activity instance lets module providers that take it as a parameter resolve.
         */
        @Override
        AndroidInjector<FaceDetailActivity> create(@BindsInstance FaceDetailActivity instance);
    }
}
