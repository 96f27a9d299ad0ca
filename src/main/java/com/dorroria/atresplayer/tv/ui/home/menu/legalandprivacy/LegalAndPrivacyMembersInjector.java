package com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * The static setters write LegalAndPrivacyFragment's fields directly, so those fields must stay
 * non-private and reachable from this package.
 */
public final class LegalAndPrivacyMembersInjector implements MembersInjector<LegalAndPrivacyFragment> {
  public static void injectChildFragmentInjector(LegalAndPrivacyFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  /**
   * The "TV" qualifier selects which ViewModelProvider.Factory binding is supplied.
   */
  @Named("TV")
  public static void injectViewModelFactory(LegalAndPrivacyFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
