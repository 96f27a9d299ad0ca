/*
 * Fills the two injected fields of a TagDetailFragment: the child-fragment
 * DispatchingAndroidInjector and the ViewModelProvider.Factory. injectMembers pulls one value from
 * each provider and passes it to the matching static setter, which writes the field directly, so
 * both fields have to be visible from this package.
 */
package com.dorroria.atresplayer.tv.ui.detail.tag;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class TagDetailFragmentMembersInjector implements MembersInjector<TagDetailFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjector;

  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public TagDetailFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.childFragmentInjector = childFragmentInjector;
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(TagDetailFragment instance) {
    // The providers are queried at injection time, so each fragment gets whatever the bindings
    // yield at that moment.
    injectChildFragmentInjector(instance, childFragmentInjector.get());
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectChildFragmentInjector(TagDetailFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(TagDetailFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
