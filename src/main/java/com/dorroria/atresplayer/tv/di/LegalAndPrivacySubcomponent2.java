/*
 * Injector subcomponent for LegalAndPrivacyFragment, drawing its bindings from
 * PresenterBindingsModule.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy.LegalAndPrivacyFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface LegalAndPrivacySubcomponent2 extends AndroidInjector<LegalAndPrivacyFragment> {

    /**
     * The factory Dagger generates; the argument to create is bound into the subcomponent and the
     * resulting injector fills the fragment's injected fields.
     */
    @Subcomponent.Factory
    interface LegalAndPrivacySubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object legalAndPrivacyFragment);
    }

}
