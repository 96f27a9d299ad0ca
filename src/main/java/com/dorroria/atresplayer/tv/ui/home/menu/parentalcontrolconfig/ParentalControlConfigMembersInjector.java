package com.dorroria.atresplayer.tv.ui.home.menu.parentalcontrolconfig;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Fills ParentalControlConfigFragment's fields by direct assignment, so they must stay visible to
 * this package.
 */
public final class ParentalControlConfigMembersInjector implements MembersInjector<ParentalControlConfigFragment> {
  public static void injectChildFragmentInjector(ParentalControlConfigFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  /**
   * Supplies the factory bound under the "TV" qualifier.
   */
  @Named("TV")
  public static void injectViewModelFactory(ParentalControlConfigFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
