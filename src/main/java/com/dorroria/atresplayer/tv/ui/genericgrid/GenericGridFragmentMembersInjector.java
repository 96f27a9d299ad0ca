/*
 * Injects a GenericGridFragment with a child-fragment DispatchingAndroidInjector and a
 * ViewModelProvider.Factory. injectMembers takes one value from each provider and hands it to the
 * static setter for that field, which writes the field directly and so needs it visible from this
 * package.
 */
package com.dorroria.atresplayer.tv.ui.genericgrid;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class GenericGridFragmentMembersInjector implements MembersInjector<GenericGridFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjector;

  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public GenericGridFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.childFragmentInjector = childFragmentInjector;
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(GenericGridFragment instance) {
    // Each call queries the providers again, so two fragments injected at different times may
    // receive different instances if the bindings are unscoped.
    injectChildFragmentInjector(instance, childFragmentInjector.get());
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectChildFragmentInjector(GenericGridFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(GenericGridFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
