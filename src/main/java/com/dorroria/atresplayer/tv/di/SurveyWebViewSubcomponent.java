/*
 * Dagger subcomponent that injects a SurveyWebViewActivity, combining PresenterBindingsModule with
 * the bindings inherited from its parent.
 */
package com.dorroria.atresplayer.tv.di;

import com.dorroria.atresplayer.tv.ui.legal.SurveyWebViewActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = PresenterBindingsModule.class)
public interface SurveyWebViewSubcomponent extends AndroidInjector<SurveyWebViewActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SurveyWebViewActivity> {
        /**
         * The activity passed in is bound only within the graph this call creates.
         */
        @Override
        AndroidInjector<SurveyWebViewActivity> create(@BindsInstance SurveyWebViewActivity instance);
    }
}
