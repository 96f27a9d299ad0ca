/*
 * Fills two fields of an EpgFragment after the fragment exists. injectMembers fetches one value
 * from each stored provider and hands it to the matching static setter, which assigns the fragment
 * field directly. The static setters can also be called alone to set a single field.
 */
package com.dorroria.atresplayer.tv.ui.home.epg;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class EpgFragmentMembersInjector implements MembersInjector<EpgFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> tvViewModelFactoryProvider;

  public EpgFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> tvViewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.tvViewModelFactoryProvider = tvViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(EpgFragment instance) {
    // If the second provider throws, childFragmentInjector has already been assigned and
    // viewModelFactory keeps its previous value.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectTvViewModelFactory(instance, tvViewModelFactoryProvider.get());
  }

  public static void injectDispatchingAndroidInjector(EpgFragment instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.childFragmentInjector = dispatchingAndroidInjector;
  }

  /**
   * The qualifier is metadata only; calling this method directly assigns whatever factory is
   * passed.
   */
  @Named("TV")
  public static void injectTvViewModelFactory(EpgFragment instance,
      ViewModelProvider.Factory tvViewModelFactory) {
    instance.viewModelFactory = tvViewModelFactory;
  }
}
