/*
 * Fills the child-fragment DispatchingAndroidInjector and the ViewModelProvider.Factory on a
 * GenericRowFragment. injectMembers resolves each provider once and passes the value to a static
 * setter that assigns the field directly, so both fields must be reachable from this package.
 */
package com.dorroria.atresplayer.tv.ui.genericrow;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class GenericRowFragmentMembersInjector implements MembersInjector<GenericRowFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjector;

  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public GenericRowFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.childFragmentInjector = childFragmentInjector;
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(GenericRowFragment instance) {
    injectChildFragmentInjector(instance, childFragmentInjector.get());
    // The two setters touch independent fields, and each can be called alone to inject a single
    // member.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectChildFragmentInjector(GenericRowFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(GenericRowFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
