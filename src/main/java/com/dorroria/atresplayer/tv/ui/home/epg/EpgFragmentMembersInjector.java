package com.dorroria.atresplayer.tv.ui.home.epg;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * These setters assign EpgFragment fields directly, so those fields must stay non-private and the
 * fragment must stay in this package.
 */
public final class EpgFragmentMembersInjector implements MembersInjector<EpgFragment> {
  public static void injectDispatchingAndroidInjector(EpgFragment instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.childFragmentInjector = dispatchingAndroidInjector;
  }

  @Named("TV")
  public static void injectTvViewModelFactory(EpgFragment instance,
      ViewModelProvider.Factory tvViewModelFactory) {
    instance.viewModelFactory = tvViewModelFactory;
  }
}
