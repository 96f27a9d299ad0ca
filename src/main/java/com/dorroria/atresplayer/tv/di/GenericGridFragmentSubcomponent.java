/*
 * Injects a GenericGridFragment via a subcomponent built from PresenterBindingsModule together
 * with the bindings it inherits from the parent.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.genericgrid.GenericGridFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface GenericGridFragmentSubcomponent extends AndroidInjector<GenericGridFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GenericGridFragment> {
        /**
         * Each call creates a new graph that holds this fragment as an injectable instance.
         */
        @Override
        AndroidInjector<GenericGridFragment> create(@BindsInstance GenericGridFragment instance);
    }
}
