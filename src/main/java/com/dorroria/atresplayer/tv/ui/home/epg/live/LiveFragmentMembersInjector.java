package com.dorroria.atresplayer.tv.ui.home.epg.live;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class LiveFragmentMembersInjector implements MembersInjector<EpgLiveFragment> {
  public static void injectDispatchingAndroidInjector(EpgLiveFragment instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.childFragmentInjector = dispatchingAndroidInjector;
  }

  @Named("TV")
  public static void injectTvViewModelFactory(EpgLiveFragment instance,
      ViewModelProvider.Factory tvViewModelFactory) {
    instance.viewModelFactory = tvViewModelFactory;
  }
}
