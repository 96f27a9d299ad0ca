/*
 * Sets a DeleteContinueWatchingFragment's childFragmentInjector and viewModelFactory fields
 * through two static methods. The instance method injectMembers assigns nothing, so callers must
 * invoke the static pair for the fragment to get its injector and view model factory.
 */
package com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class DeleteContinueWatchingMembersInjector implements MembersInjector<DeleteContinueWatchingFragment> {
  // Members are set through the static inject methods below.
  @Override
  public void injectMembers(DeleteContinueWatchingFragment instance) {
  }

  public static void injectDispatchingAndroidInjector(DeleteContinueWatchingFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  @Named("TV")
  public static void injectTvViewModelFactory(DeleteContinueWatchingFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
