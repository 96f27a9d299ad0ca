/*
 * Injects a ParentalControlConfigFragment. injectMembers reads a DispatchingAndroidInjector and a
 * ViewModelProvider.Factory from its two providers and writes them into the fragment's
 * childFragmentInjector and viewModelFactory fields via the static setters. Those fields are
 * written directly, so they need package or wider visibility.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.parentalcontrolconfig;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ParentalControlConfigMembersInjector implements MembersInjector<ParentalControlConfigFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ParentalControlConfigMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(ParentalControlConfigFragment instance) {
    // The child injector is written first and the factory second. A provider that throws leaves
    // the later field unassigned.
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectChildFragmentInjector(ParentalControlConfigFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  /**
   * Only a factory registered under "TV" is supplied here. The method stores its argument as
   * given, null included.
   */
  @Named("TV")
  public static void injectViewModelFactory(ParentalControlConfigFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
