/*
 * Sets up a ChannelFragment after construction by assigning its childFragmentInjector and
 * viewModelFactory. injectMembers takes one value from each provider and delegates to the static
 * setters, which callers may also use separately to set a single field.
 */
package com.dorroria.atresplayer.tv.ui.home.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class MainFragmentMembersInjector implements MembersInjector<ChannelFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> tvViewModelFactoryProvider;

  public MainFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> tvViewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.tvViewModelFactoryProvider = tvViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(ChannelFragment instance) {
    // Each call re-reads both providers, so injecting the same fragment twice replaces both
    // fields. A failure in the second provider leaves only the first field replaced.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectTvViewModelFactory(instance, tvViewModelFactoryProvider.get());
  }

  public static void injectDispatchingAndroidInjector(ChannelFragment instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.childFragmentInjector = dispatchingAndroidInjector;
  }

  @Named("TV")
  public static void injectTvViewModelFactory(ChannelFragment instance,
      ViewModelProvider.Factory tvViewModelFactory) {
    instance.viewModelFactory = tvViewModelFactory;
  }
}
