package com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class ChangePasswordFragmentMembersInjector implements MembersInjector<ChangePasswordFragment> {
  /**
   * DispatchingAndroidInjector is the dagger.android type that routes injection to child
   * components by their class.
   */
  public static void injectAndroidInjector(ChangePasswordFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  @Named("TV")
  public static void injectViewModelProviderFactory(ChangePasswordFragment instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    // Direct field write, so the field must not be private.
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}
