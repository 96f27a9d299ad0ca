/*
 * Sets the single view model factory field of a HelpFragment. injectMembers asks the stored
 * provider for a ViewModelProvider.Factory and passes it to the static setter, which assigns the
 * field directly.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.help;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class HelpFragmentMembersInjector implements MembersInjector<HelpFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HelpFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(HelpFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
  @Named("TV")
  public static void injectViewModelFactory(HelpFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Stored as given, with no null check.
    instance.viewModelFactory = viewModelFactory;
  }
}
