/*
 * Does the same for MarketingVerticalFormatFragment as the horizontal marketing injector. Two
 * static setters write childFragmentInjector and viewModelFactory straight into the fragment, so
 * those fields must be non-private, and the interface method always throws.
 */
package com.dorroria.atresplayer.tv.ui.marketing.verticalformat;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class VerticalFormatMembersInjector implements MembersInjector<MarketingVerticalFormatFragment> {
  @Override
  public void injectMembers(MarketingVerticalFormatFragment instance) {
    // Members are set only through the static inject methods.
    throw new UnsupportedOperationException();
  }

  public static void injectDispatchingInjector(MarketingVerticalFormatFragment instance,
      DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.childFragmentInjector = dispatchingInjector;
  }

  /**
   * Qualified as TV, so only the factory bound under that name is passed here.
   */
  @Named("TV")
  public static void injectViewModelFactory(MarketingVerticalFormatFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
