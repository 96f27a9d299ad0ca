/*
 * Injects a LogoutFragment. injectMembers gets a DispatchingAndroidInjector and a
 * ViewModelProvider.Factory from its providers and assigns them to the fragment's androidInjector
 * and viewModelFactory fields through the static setters.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.logout;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class LogoutMembersInjector implements MembersInjector<LogoutFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LogoutMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(LogoutFragment instance) {
    // The providers are read at injection time, not at construction, so building this injector
    // does not create either dependency.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAndroidInjector(LogoutFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  /**
   * Only a factory bound under the "TV" name is meant for this field. The setter itself just
   * stores whatever it is given.
   */
  @Named("TV")
  public static void injectViewModelFactory(LogoutFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
