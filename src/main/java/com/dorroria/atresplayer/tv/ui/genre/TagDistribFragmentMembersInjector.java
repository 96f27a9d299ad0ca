/*
 * Injects a TagDistribFragment with its child-fragment DispatchingAndroidInjector and its
 * ViewModelProvider.Factory. injectMembers resolves the two providers and passes each value to a
 * static setter that assigns the fragment field directly, so those fields have to be accessible
 * from this package.
 */
package com.dorroria.atresplayer.tv.ui.genre;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class TagDistribFragmentMembersInjector implements MembersInjector<TagDistribFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjector;

  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public TagDistribFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.childFragmentInjector = childFragmentInjector;
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(TagDistribFragment instance) {
    // Provider lookups happen here, at injection time, not when the injector is constructed.
    injectChildFragmentInjector(instance, childFragmentInjector.get());
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectChildFragmentInjector(TagDistribFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(TagDistribFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
