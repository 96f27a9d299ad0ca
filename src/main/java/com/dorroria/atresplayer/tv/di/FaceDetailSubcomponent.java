/*
 * Dagger subcomponent that injects a FaceDetailFragment, using PresenterBindingsModule and the
 * parent component's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.detail.face.FaceDetailFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface FaceDetailSubcomponent extends AndroidInjector<FaceDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FaceDetailFragment> {
        /**
         * A new subcomponent is made for each create call, holding the given fragment as a
         * binding.
         */
        @Override
        AndroidInjector<FaceDetailFragment> create(@BindsInstance FaceDetailFragment instance);
    }
}
