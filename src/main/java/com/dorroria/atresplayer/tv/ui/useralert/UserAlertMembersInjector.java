/*
 * Dagger members injector for UserAlertFragment that sets its childFragmentInjector and
 * viewModelFactory fields. injectMembers reads each provider once per call, the Android injector
 * first, and passes the values to the static setters. Those setters assign the fields directly, so
 * the fields must be visible inside this package.
 */
package com.dorroria.atresplayer.tv.ui.useralert;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class UserAlertMembersInjector implements MembersInjector<UserAlertFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public UserAlertMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * No value is cached, so each injection asks both providers again.
   */
  @Override
  public void injectMembers(UserAlertFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAndroidInjector(UserAlertFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.childFragmentInjector = androidInjector;
  }

  /**
   * Marked with the TV name qualifier. The assignment does not check which factory arrives.
   */
  @Named("TV")
  public static void injectViewModelFactory(UserAlertFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
