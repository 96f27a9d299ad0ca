package com.dorroria.atresplayer.tv.ui.home.menu.submenu.help;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Named;

public final class HelpFragmentMembersInjector implements MembersInjector<HelpFragment> {
  /**
   * The "TV" qualifier means this slot expects that named factory binding, not an unqualified one.
   */
  @Named("TV")
  public static void injectViewModelFactory(HelpFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
