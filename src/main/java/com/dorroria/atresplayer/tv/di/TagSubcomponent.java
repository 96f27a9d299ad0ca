/*
 * Dagger subcomponent that injects TagDetailFragment, with PresenterBindingsModule installed.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.detail.tag.TagDetailFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface TagSubcomponent extends AndroidInjector<TagDetailFragment> {

    /**
     * create takes the fragment, binds it into the subcomponent, and returns the injector.
     */
    @Subcomponent.Factory
    interface TagSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object tagDetailFragment);
    }

}
