/*
 * Injects an ErrorFragment with its child-fragment DispatchingAndroidInjector and its
 * ViewModelProvider.Factory. injectMembers resolves both providers and routes each value through a
 * static setter that assigns the fragment field directly, so the fields must be accessible from
 * this package.
 */
package com.dorroria.atresplayer.tv.ui.error;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ErrorFragmentMembersInjector implements MembersInjector<ErrorFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjector;

  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public ErrorFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.childFragmentInjector = childFragmentInjector;
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(ErrorFragment instance) {
    // Resolving the providers here rather than in the constructor means nothing is created until a
    // fragment is actually injected.
    injectChildFragmentInjector(instance, childFragmentInjector.get());
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectChildFragmentInjector(ErrorFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(ErrorFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
