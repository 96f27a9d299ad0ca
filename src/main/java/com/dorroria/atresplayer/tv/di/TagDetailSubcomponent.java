/*
 * Injects a TagDetailActivity through a subcomponent built from PresenterBindingsModule and
 * whatever its parent component provides.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.detail.tag.TagDetailActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface TagDetailSubcomponent extends AndroidInjector<TagDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TagDetailActivity> {
        @Override
        AndroidInjector<TagDetailActivity> create(@BindsInstance TagDetailActivity instance);
    }
}
