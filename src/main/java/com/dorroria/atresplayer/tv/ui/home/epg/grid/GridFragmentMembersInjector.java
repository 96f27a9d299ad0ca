package com.dorroria.atresplayer.tv.ui.home.epg.grid;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class GridFragmentMembersInjector implements MembersInjector<EpgGridFragment> {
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
