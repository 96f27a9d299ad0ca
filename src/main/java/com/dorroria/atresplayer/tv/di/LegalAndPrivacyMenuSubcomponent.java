/*
 * Subcomponent that member-injects LegalAndPrivacyFragment2, with PresenterBindingsModule
 * installed.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy.LegalAndPrivacyFragment2;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {PresenterBindingsModule.class})
public interface LegalAndPrivacyMenuSubcomponent extends AndroidInjector<LegalAndPrivacyFragment2> {

    // SettingsSubcomponentFactory builds this subcomponent: the object given to create is bound
    // with @BindsInstance and the returned injector performs the injection.
    @Subcomponent.Factory
    interface SettingsSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object settingsFragment);
    }
}
