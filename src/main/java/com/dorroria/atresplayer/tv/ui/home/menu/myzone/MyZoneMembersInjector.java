/*
 * Completes a MyZoneFragment by writing a child-fragment injector and a ViewModelProvider.Factory
 * into its fields. injectMembers obtains both from the stored providers and delegates each
 * assignment to a static setter that can also be called alone.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.myzone;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class MyZoneMembersInjector implements MembersInjector<MyZoneFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MyZoneMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(MyZoneFragment instance) {
    // Calling this again on the same fragment reads the providers afresh and overwrites both
    // fields with the new values.
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectChildFragmentInjector(MyZoneFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  /**
   * The "TV" qualifier selects the factory binding. The setter performs a plain field assignment
   * with no checks.
   */
  @Named("TV")
  public static void injectViewModelFactory(MyZoneFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
