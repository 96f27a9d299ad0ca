package com.dorroria.atresplayer.tv.ui.home.menu.search;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Each method writes a field directly, so those fields must not be private; there is no null check
 * and the argument is stored as given.
 */
public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
  public static void injectAndroidInjector(SearchFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(SearchFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
