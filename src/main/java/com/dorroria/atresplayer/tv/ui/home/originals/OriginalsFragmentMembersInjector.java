package com.dorroria.atresplayer.tv.ui.home.originals;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class OriginalsFragmentMembersInjector implements MembersInjector<OriginalsScreen> {
  public static void injectAndroidInjector(OriginalsScreen instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  @Named("TV")
  public static void injectViewModelFactory(OriginalsScreen instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Carries the "TV" qualifier, so only that named ViewModelProvider.Factory belongs here; it is
    // stored without a null check.
    instance.viewModelFactory = viewModelFactory;
  }
}
