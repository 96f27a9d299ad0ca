/*
 * Creates ProfileCheckUseCaseImpl from two profile repositories of different types,
 * ProfilesRepository and ProfilesRepository2. Both are kept as providers, resolved by get() and
 * passed by newInstance to the constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ProfilesRepository;
import com.velrilix.atresplayercore.data.repository.ProfilesRepository2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileCheckUseCaseImpl_Factory implements Factory<ProfileCheckUseCaseImpl> {
  private final Provider<ProfilesRepository> profilesRepositoryProvider;

  /**
   * Typed ProfilesRepository2, the same type that ProfileUseCaseImpl_Factory takes as its second
   * dependency.
   */
  private final Provider<ProfilesRepository2> profileLocalRepositoryProvider;

  public ProfileCheckUseCaseImpl_Factory(
      Provider<ProfilesRepository> profilesRepositoryProvider,
      Provider<ProfilesRepository2> profileLocalRepositoryProvider) {
    this.profilesRepositoryProvider = profilesRepositoryProvider;
    this.profileLocalRepositoryProvider = profileLocalRepositoryProvider;
  }

  @Override
  public ProfileCheckUseCaseImpl get() {
    // Resolves ProfilesRepository first and ProfilesRepository2 second, then returns a new use
    // case. If the first provider throws, the second is never asked.
    return newInstance(profilesRepositoryProvider.get(), profileLocalRepositoryProvider.get());
  }

  public static ProfileCheckUseCaseImpl_Factory create(
      Provider<ProfilesRepository> profilesRepositoryProvider,
      Provider<ProfilesRepository2> profileLocalRepositoryProvider) {
    return new ProfileCheckUseCaseImpl_Factory(profilesRepositoryProvider, profileLocalRepositoryProvider);
  }

  public static ProfileCheckUseCaseImpl newInstance(ProfilesRepository profilesRepository,
      ProfilesRepository2 profileLocalRepository) {
    return new ProfileCheckUseCaseImpl(profilesRepository, profileLocalRepository);
  }
}
