/*
 * Completes an EpgGridFragment by writing its childFragmentInjector and viewModelFactory fields.
 * injectMembers pulls one value per provider and routes it through the static setters, which can
 * also be used one at a time. The setters assign the fields directly, so those fields must stay
 * visible to this package.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.grid;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class GridFragmentMembersInjector implements MembersInjector<EpgGridFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> tvViewModelFactoryProvider;

  public GridFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> tvViewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.tvViewModelFactoryProvider = tvViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(EpgGridFragment instance) {
    // The assignments run in this order, so a provider failure on the next line leaves the first
    // field already set. Whatever the providers return, including null, is stored as is.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectTvViewModelFactory(instance, tvViewModelFactoryProvider.get());
  }

  public static void injectDispatchingAndroidInjector(EpgGridFragment instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.childFragmentInjector = dispatchingAndroidInjector;
  }

  @Named("TV")
  public static void injectTvViewModelFactory(EpgGridFragment instance,
      ViewModelProvider.Factory tvViewModelFactory) {
    instance.viewModelFactory = tvViewModelFactory;
  }
}
