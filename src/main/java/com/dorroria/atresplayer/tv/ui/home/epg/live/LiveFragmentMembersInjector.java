/*
 * Injects an EpgLiveFragment's two dependencies. injectMembers reads each provider once per call
 * and passes the value to a static setter that writes the fragment field directly. Calling
 * injectMembers again therefore overwrites both fields with newly fetched values.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.live;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class LiveFragmentMembersInjector implements MembersInjector<EpgLiveFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> tvViewModelFactoryProvider;

  public LiveFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> tvViewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.tvViewModelFactoryProvider = tvViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(EpgLiveFragment instance) {
    // There are no null checks: whatever the providers return, including null, is stored as is.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectTvViewModelFactory(instance, tvViewModelFactoryProvider.get());
  }

  public static void injectDispatchingAndroidInjector(EpgLiveFragment instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.childFragmentInjector = dispatchingAndroidInjector;
  }

  /**
   * The TV qualifier does not change what this setter does; it stores the factory it is given.
   */
  @Named("TV")
  public static void injectTvViewModelFactory(EpgLiveFragment instance,
      ViewModelProvider.Factory tvViewModelFactory) {
    instance.viewModelFactory = tvViewModelFactory;
  }
}
