/*
 * Fills the injectable fields of a LegalAndPrivacyFragment2. injectMembers fetches a
 * child-fragment injector and a ViewModelProvider.Factory from its two providers. It then writes
 * them straight into the fragment's fields through the two static setters. Callers that already
 * hold the values can use the static setters on their own.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class LegalAndPrivacyInjector implements MembersInjector<LegalAndPrivacyFragment2> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LegalAndPrivacyInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(LegalAndPrivacyFragment2 instance) {
    // Both values come fresh from the providers on every injection. A null instance throws
    // NullPointerException at the first field write, before the factory provider is read.
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectChildFragmentInjector(LegalAndPrivacyFragment2 instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  /**
   * The "TV" qualifier names the ViewModelProvider.Factory binding that fills this field.
   */
  @Named("TV")
  public static void injectViewModelFactory(LegalAndPrivacyFragment2 instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
