package com.dorroria.atresplayer.tv.ui.updategoogleplayservices;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;

/**
 * Sets the fragment's injected fields by direct assignment, so those fields must stay visible to
 * this package.
 */
public final class UpdateGooglePlayServicesFragmentMembersInjector implements MembersInjector<UpdateGooglePlayServicesFragment> {
  public static void injectAndroidInjector(UpdateGooglePlayServicesFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  /**
   * Takes the view-model factory bound under the "TV" name, not any other binding.
   */
  @Named("TV")
  public static void injectViewModelFactory(UpdateGooglePlayServicesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
