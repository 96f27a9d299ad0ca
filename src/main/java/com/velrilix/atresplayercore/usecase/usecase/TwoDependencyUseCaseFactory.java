/*
 * Dagger factory for ConcurrentPlaybackUseCaseImpl, which is built from a ConcurrentRepository and
 * a UserDataRepository. get() resolves both providers and constructs a new use case through
 * newInstance.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ConcurrentRepository;
import com.velrilix.atresplayercore.data.repository.UserDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoDependencyUseCaseFactory implements Factory<ConcurrentPlaybackUseCaseImpl> {
  private final Provider<ConcurrentRepository> concurrentRepositoryProvider;

  /**
   * This is the same UserDataRepository type that FiveProviderUseCaseFactory passes to
   * UserDataUseCaseImpl. Any sharing between the two use cases depends on that binding's scope.
   */
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public TwoDependencyUseCaseFactory(
      Provider<ConcurrentRepository> concurrentRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.concurrentRepositoryProvider = concurrentRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  public static TwoDependencyUseCaseFactory create(
      Provider<ConcurrentRepository> concurrentRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new TwoDependencyUseCaseFactory(concurrentRepositoryProvider, userDataRepositoryProvider);
  }

  public static ConcurrentPlaybackUseCaseImpl newInstance(
      ConcurrentRepository concurrentRepository, UserDataRepository userDataRepository) {
    return new ConcurrentPlaybackUseCaseImpl(concurrentRepository, userDataRepository);
  }

  @Override
  public ConcurrentPlaybackUseCaseImpl get() {
    // The concurrent repository is resolved before the user-data repository. An exception from the
    // first means the second provider is never called.
    return newInstance(concurrentRepositoryProvider.get(), userDataRepositoryProvider.get());
  }
}
