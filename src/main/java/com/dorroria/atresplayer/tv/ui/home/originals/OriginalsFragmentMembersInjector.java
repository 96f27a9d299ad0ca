/*
 * Injects an OriginalsScreen with a dispatching Android injector and a view model factory. Each is
 * fetched from its provider inside injectMembers and written to a field by a static setter. The
 * constructor's factory provider carries the "TV" name qualifier, and either setter can also be
 * called alone to set only its field.
 */
package com.dorroria.atresplayer.tv.ui.home.originals;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class OriginalsFragmentMembersInjector implements MembersInjector<OriginalsScreen> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public OriginalsFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      @Named("TV") Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(OriginalsScreen instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
  public static void injectAndroidInjector(OriginalsScreen instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Writes childFragmentInjector directly on the instance, so that field cannot be private. Any
    // value, null included, is stored unchecked.
    instance.childFragmentInjector = androidInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(OriginalsScreen instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
