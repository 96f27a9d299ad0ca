/*
 * Fills two fields of a SearchFragment through Dagger's MembersInjector. injectMembers pulls one
 * value from each stored provider and hands it to a static setter, which assigns the fragment
 * field directly. The child fragment injector is set before the view model factory, and every
 * injectMembers call asks both providers again.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.search;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SearchFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Providers are read here rather than in the constructor, so their values are resolved for
    // each fragment that gets injected.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAndroidInjector(SearchFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.childFragmentInjector = androidInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(SearchFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
