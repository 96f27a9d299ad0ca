package com.dorroria.atresplayer.tv.ui.useralert;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Assigns the fragment's fields directly, so they must not be private.
 */
public final class UserAlertMembersInjector implements MembersInjector<UserAlertFragment> {
  public static void injectAndroidInjector(UserAlertFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  /**
   * Only the factory bound under the "TV" name is accepted here.
   */
  @Named("TV")
  public static void injectViewModelFactory(UserAlertFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
