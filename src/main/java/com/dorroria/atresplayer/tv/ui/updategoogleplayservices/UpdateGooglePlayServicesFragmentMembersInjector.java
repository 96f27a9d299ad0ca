/*
 * Dagger members injector that fills two fields of an UpdateGooglePlayServicesFragment,
 * childFragmentInjector and viewModelFactory. injectMembers takes one value from each provider,
 * the Android injector first, and hands each value to its static setter. Other code can call those
 * setters directly, without an injector instance.
 */
package com.dorroria.atresplayer.tv.ui.updategoogleplayservices;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class UpdateGooglePlayServicesFragmentMembersInjector implements MembersInjector<UpdateGooglePlayServicesFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public UpdateGooglePlayServicesFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Both providers are read on every call, so a fragment that is injected twice gets whatever each
   * provider returns the second time.
   */
  @Override
  public void injectMembers(UpdateGooglePlayServicesFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAndroidInjector(UpdateGooglePlayServicesFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.childFragmentInjector = androidInjector;
  }

  /**
   * Carries the TV name qualifier for the factory binding. The assignment itself accepts any
   * factory it is given.
   */
  @Named("TV")
  public static void injectViewModelFactory(UpdateGooglePlayServicesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
