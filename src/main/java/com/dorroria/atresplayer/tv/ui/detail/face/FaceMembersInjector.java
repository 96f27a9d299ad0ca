/*
 * Sets a FaceDetailFragment's childFragmentInjector and viewModelFactory fields through two static
 * methods. The overridden injectMembers assigns nothing, so both fields stay as they were unless
 * the static pair is called.
 */
package com.dorroria.atresplayer.tv.ui.detail.face;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class FaceMembersInjector implements MembersInjector<FaceDetailFragment> {
  // Members are set through the static inject methods below.
  @Override
  public void injectMembers(FaceDetailFragment instance) {
  }

  public static void injectDispatchingAndroidInjector(FaceDetailFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  @Named("TV")
  public static void injectTvViewModelFactory(FaceDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
