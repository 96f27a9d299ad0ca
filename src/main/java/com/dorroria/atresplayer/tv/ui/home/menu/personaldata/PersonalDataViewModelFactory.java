/*
 * Supplies PersonalDataViewModel instances built from a single AppConfig. get() reads the provider
 * and passes the result to newInstance, so each call yields a new view model.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.personaldata;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PersonalDataViewModelFactory implements Factory<PersonalDataViewModel> {
  private final Provider<AppConfig> launchTrackerProvider;

  public PersonalDataViewModelFactory(Provider<AppConfig> launchTrackerProvider) {
    this.launchTrackerProvider = launchTrackerProvider;
  }

  @Override
  public PersonalDataViewModel get() {
    // Reading the provider per call means this factory holds no AppConfig of its own between
    // calls.
    return newInstance(launchTrackerProvider.get());
  }

  public static PersonalDataViewModelFactory create(
      Provider<AppConfig> launchTrackerProvider) {
    return new PersonalDataViewModelFactory(launchTrackerProvider);
  }

  public static PersonalDataViewModel newInstance(AppConfig launchTracker) {
    return new PersonalDataViewModel(launchTracker);
  }
}
