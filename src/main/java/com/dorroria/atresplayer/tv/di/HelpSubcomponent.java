/*
 * Injects a HelpFragment through a subcomponent that combines PresenterBindingsModule with the
 * parent component's bindings.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.menu.submenu.help.HelpFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface HelpSubcomponent extends AndroidInjector<HelpFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HelpFragment> {
        @Override
        AndroidInjector<HelpFragment> create(@BindsInstance HelpFragment instance);
    }
}
