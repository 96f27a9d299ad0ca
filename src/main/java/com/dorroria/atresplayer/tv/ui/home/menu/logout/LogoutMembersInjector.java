package com.dorroria.atresplayer.tv.ui.home.menu.logout;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Writes LogoutFragment's fields directly, so they must remain accessible from this package.
 */
public final class LogoutMembersInjector implements MembersInjector<LogoutFragment> {
  public static void injectAndroidInjector(LogoutFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  /**
   * Takes the ViewModelProvider.Factory bound under "TV".
   */
  @Named("TV")
  public static void injectViewModelFactory(LogoutFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
