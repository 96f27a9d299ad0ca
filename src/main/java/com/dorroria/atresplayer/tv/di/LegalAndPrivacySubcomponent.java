/*
 * Dagger subcomponent that injects a LegalAndPrivacyA3MediaSettingActivity, resolving its
 * dependencies from PresenterBindingsModule and from the bindings its parent component exposes.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy.LegalAndPrivacyA3MediaSettingActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface LegalAndPrivacySubcomponent extends AndroidInjector<LegalAndPrivacyA3MediaSettingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LegalAndPrivacyA3MediaSettingActivity> {
        /**
         * Each call yields a separate injector with this activity bound, so instances created in
         * one graph are not shared with another screen instance.
         */
        @Override
        AndroidInjector<LegalAndPrivacyA3MediaSettingActivity> create(@BindsInstance LegalAndPrivacyA3MediaSettingActivity instance);
    }
}
