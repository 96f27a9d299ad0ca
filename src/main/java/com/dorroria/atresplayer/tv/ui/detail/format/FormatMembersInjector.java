/*
 * Sets a FormatMainFragment's childFragmentInjector and viewModelFactory fields through two static
 * methods. The injectMembers override does nothing, so callers rely on the static pair to fill
 * both fields.
 */
package com.dorroria.atresplayer.tv.ui.detail.format;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class FormatMembersInjector implements MembersInjector<FormatMainFragment> {
  // Members are set through the static inject methods below.
  @Override
  public void injectMembers(FormatMainFragment instance) {
  }

  public static void injectDispatchingAndroidInjector(FormatMainFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  @Named("TV")
  public static void injectTvViewModelFactory(FormatMainFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
