/*
 * Injector subcomponent for RichTvInputClearReceiver with no modules of its own, so it relies on
 * bindings visible from its parent.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.tvinput.RichTvInputClearReceiver;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TvInputSubcomponent extends AndroidInjector<RichTvInputClearReceiver> {

    /**
     * create binds the receiver instance.
     */
    @Subcomponent.Factory
    interface TvInputSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object richTvInputClearReceiver);
    }

}
