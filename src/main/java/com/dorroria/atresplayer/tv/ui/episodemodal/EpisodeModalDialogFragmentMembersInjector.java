/*
 * Sets the child-fragment DispatchingAndroidInjector and the ViewModelProvider.Factory on an
 * EpisodeModalDialogFragment. injectMembers calls the two static setters in turn, each fed by one
 * provider lookup; the setters assign the fields directly, which needs those fields to be
 * reachable from this package.
 */
package com.dorroria.atresplayer.tv.ui.episodemodal;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class EpisodeModalDialogFragmentMembersInjector implements MembersInjector<EpisodeModalDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjector;

  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public EpisodeModalDialogFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> childFragmentInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.childFragmentInjector = childFragmentInjector;
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(EpisodeModalDialogFragment instance) {
    // The static setters can also be called on their own, so one member can be injected without
    // building this injector.
    injectChildFragmentInjector(instance, childFragmentInjector.get());
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectChildFragmentInjector(EpisodeModalDialogFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(EpisodeModalDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
