/*
 * Dagger subcomponent that injects a CategoryDetailActivity, using PresenterBindingsModule
 * together with the bindings it inherits from its parent component.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.detail.category.CategoryDetailActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface CategoryDetailSubcomponent extends AndroidInjector<CategoryDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CategoryDetailActivity> {
        @Override
        AndroidInjector<CategoryDetailActivity> create(@BindsInstance CategoryDetailActivity instance);
    }
}
