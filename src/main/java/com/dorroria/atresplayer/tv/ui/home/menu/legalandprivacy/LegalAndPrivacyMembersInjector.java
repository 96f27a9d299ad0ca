/*
 * Writes dependencies into a LegalAndPrivacyFragment. injectMembers reads a
 * DispatchingAndroidInjector and a ViewModelProvider.Factory from the stored providers and assigns
 * them to the fragment's childFragmentInjector and viewModelFactory fields. The fields are set
 * directly, so they must stay visible to this package.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class LegalAndPrivacyMembersInjector implements MembersInjector<LegalAndPrivacyFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LegalAndPrivacyMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(LegalAndPrivacyFragment instance) {
    // The child injector is set before the factory. If a provider throws, the fields after it stay
    // unset and the fragment is left half injected.
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectChildFragmentInjector(LegalAndPrivacyFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  /**
   * Under the "TV" qualifier, the factory given here is the one registered with that name, not an
   * unqualified ViewModelProvider.Factory.
   */
  @Named("TV")
  public static void injectViewModelFactory(LegalAndPrivacyFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
