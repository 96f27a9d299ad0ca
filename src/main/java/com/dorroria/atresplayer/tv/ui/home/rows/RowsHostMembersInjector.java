package com.dorroria.atresplayer.tv.ui.home.rows;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

import consent.LaunchConsentProvider;

/**
 * Each method sets one field and none calls another, so any method left uncalled leaves its field
 * unset.
 */
public final class RowsHostMembersInjector implements MembersInjector<BaseRowFragment> {
  public static void injectAndroidInjector(BaseRowFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  /**
   * Expects the "TV"-named factory binding.
   */
  @Named("TV")
  public static void injectViewModelFactory(BaseRowFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalytics(BaseRowFragment instance,
      LaunchConsentProvider adDisplayConsentUtils) {
    instance.adDisplayConsentUtils = adDisplayConsentUtils;
  }
}
