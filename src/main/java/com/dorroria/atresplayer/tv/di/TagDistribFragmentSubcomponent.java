/*
 * Subcomponent that injects a TagDistribFragment, drawing on PresenterBindingsModule and the
 * bindings inherited from its parent.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.genre.TagDistribFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface TagDistribFragmentSubcomponent extends AndroidInjector<TagDistribFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TagDistribFragment> {
        /**
         * The fragment passed here is bound for this subcomponent alone.
         */
        @Override
        AndroidInjector<TagDistribFragment> create(@BindsInstance TagDistribFragment instance);
    }
}
