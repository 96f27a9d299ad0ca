/*
 * Produces TimeUseCaseImpl from a TimeRepository provider, which get() resolves and newInstance
 * passes to the use case constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.TimeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeUseCaseImpl_Factory implements Factory<TimeUseCaseImpl> {
  private final Provider<TimeRepository> timeRepositoryProvider;

  public TimeUseCaseImpl_Factory(Provider<TimeRepository> timeRepositoryProvider) {
    this.timeRepositoryProvider = timeRepositoryProvider;
  }

  @Override
  public TimeUseCaseImpl get() {
    // Returns a new TimeUseCaseImpl on each call. The repository's lifetime is set by its
    // provider.
    return newInstance(timeRepositoryProvider.get());
  }

  public static TimeUseCaseImpl_Factory create(
      Provider<TimeRepository> timeRepositoryProvider) {
    return new TimeUseCaseImpl_Factory(timeRepositoryProvider);
  }

  public static TimeUseCaseImpl newInstance(TimeRepository timeRepository) {
    return new TimeUseCaseImpl(timeRepository);
  }
}
