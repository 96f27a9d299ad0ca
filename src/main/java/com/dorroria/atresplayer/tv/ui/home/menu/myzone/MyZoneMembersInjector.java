package com.dorroria.atresplayer.tv.ui.home.menu.myzone;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Writes MyZoneFragment's fields directly, so they need package-level or wider access.
 */
public final class MyZoneMembersInjector implements MembersInjector<MyZoneFragment> {
  public static void injectChildFragmentInjector(MyZoneFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  /**
   * Expects the ViewModelProvider.Factory bound under "TV".
   */
  @Named("TV")
  public static void injectViewModelFactory(MyZoneFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
