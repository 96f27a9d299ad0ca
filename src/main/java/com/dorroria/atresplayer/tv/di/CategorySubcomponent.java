/*
 * Subcomponent that member-injects CategoryFragment using the bindings in PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.detail.category.CategoryFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface CategorySubcomponent extends AndroidInjector<CategoryFragment> {

    // Dagger implements this factory; the fragment passed to create is bound with @BindsInstance
    // and the returned injector fills its fields.
    @Subcomponent.Factory
    interface CategorySubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object categoryFragment);
    }

}
