/*
 * Sets an OfferDetailFragment's childFragmentInjector and viewModelFactory fields through two
 * static methods. The overridden injectMembers changes nothing, so both fields are filled only
 * when the static pair is called.
 */
package com.dorroria.atresplayer.tv.ui.detail.offer;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

public final class OfferMembersInjector implements MembersInjector<OfferDetailFragment> {
  // Members are set through the static inject methods below.
  @Override
  public void injectMembers(OfferDetailFragment instance) {
  }

  public static void injectDispatchingAndroidInjector(OfferDetailFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  @Named("TV")
  public static void injectTvViewModelFactory(OfferDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
