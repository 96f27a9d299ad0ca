/*
 * Prepares a BaseRowFragment by setting three fields in a fixed order: the Android injector, the
 * view model factory, then a LaunchConsentProvider. injectMembers resolves each provider only at
 * injection time, so each injected fragment triggers three get() calls. The static setters write
 * the fields straight on the instance.
 */
package com.dorroria.atresplayer.tv.ui.home.rows;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

import consent.LaunchConsentProvider;

/**
 * Each static method sets one field and none calls another, so any static method left uncalled
 * leaves its field unset.
 */
public final class RowsHostMembersInjector implements MembersInjector<BaseRowFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Supplies the LaunchConsentProvider that ends up in the fragment's adDisplayConsentUtils field.
   */
  private final Provider<LaunchConsentProvider> adDisplayConsentUtilsProvider;

  public RowsHostMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<LaunchConsentProvider> adDisplayConsentUtilsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adDisplayConsentUtilsProvider = adDisplayConsentUtilsProvider;
  }

  @Override
  public void injectMembers(BaseRowFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalytics(instance, adDisplayConsentUtilsProvider.get());
  }
  public static void injectAndroidInjector(BaseRowFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(BaseRowFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Stores the LaunchConsentProvider in adDisplayConsentUtils, the last field that injectMembers
   * sets.
   */
  public static void injectAnalytics(BaseRowFragment instance,
      LaunchConsentProvider adDisplayConsentUtils) {
    instance.adDisplayConsentUtils = adDisplayConsentUtils;
  }
}
