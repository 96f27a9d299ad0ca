/*
 * Gives HorizontalFormatFragment its dependencies through static setters: one stores a
 * DispatchingAndroidInjector in childFragmentInjector, the other stores a
 * ViewModelProvider.Factory in viewModelFactory. Both assign the fields directly, so those fields
 * must be visible from this package.
 */
package com.dorroria.atresplayer.tv.ui.marketing.horizontalformat;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class HorizontalFormatMembersInjector implements MembersInjector<HorizontalFormatFragment> {
  @Override
  public void injectMembers(HorizontalFormatFragment instance) {
    // Members are set only through the static inject methods.
    throw new UnsupportedOperationException();
  }

  public static void injectDispatchingInjector(HorizontalFormatFragment instance,
      DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.childFragmentInjector = dispatchingInjector;
  }

  /**
   * The TV qualifier decides which factory binding is supplied here.
   */
  @Named("TV")
  public static void injectViewModelFactory(HorizontalFormatFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
