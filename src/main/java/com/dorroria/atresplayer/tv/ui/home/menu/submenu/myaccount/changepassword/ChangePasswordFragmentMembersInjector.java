/*
 * Injects two fields into a ChangePasswordFragment. injectMembers first resolves the dispatching
 * Android injector and stores it as the fragment's child fragment injector, then resolves the view
 * model factory and stores it in viewModelProviderFactory. Each static setter writes one field
 * straight on the instance, so those fields cannot be private, and either setter can be called
 * alone to set just that field.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class ChangePasswordFragmentMembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider;

  public ChangePasswordFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelProviderFactoryProvider = viewModelProviderFactoryProvider;
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelProviderFactory(instance, viewModelProviderFactoryProvider.get());
  }

  public static void injectAndroidInjector(ChangePasswordFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.childFragmentInjector = androidInjector;
  }

  @Named("TV")
  public static void injectViewModelProviderFactory(ChangePasswordFragment instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    // Whatever the provider returned, null included, is stored without a check.
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}
