/*
 * Builds ProfileUseCaseImpl from two profile repositories, a ProfileMapper, a
 * SubscriptionPackagesUseCase and a PackageMapper. The five providers are stored on construction
 * or via create(). get() resolves them in one pass and newInstance hands them to the constructor.
 * The subscription packages use case comes through its own provider, so building a profile use
 * case also resolves that use case.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ProfilesRepository2;
import com.velrilix.atresplayercore.data.repository.ProfilesRepository3;

import mapper.PackageMapper;
import mapper.ProfileMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileUseCaseImpl_Factory implements Factory<ProfileUseCaseImpl> {
  /**
   * Typed ProfilesRepository3, while the next field is ProfilesRepository2. The two are distinct
   * types and cannot be swapped.
   */
  private final Provider<ProfilesRepository3> profileRepositoryProvider;

  private final Provider<ProfilesRepository2> profileLocalRepositoryProvider;

  private final Provider<ProfileMapper> profileMapperProvider;

  /**
   * Resolved fourth, after the profile mapper and before the package mapper.
   */
  private final Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider;

  private final Provider<PackageMapper> packagesMapperProvider;

  public ProfileUseCaseImpl_Factory(Provider<ProfilesRepository3> profileRepositoryProvider,
      Provider<ProfilesRepository2> profileLocalRepositoryProvider,
      Provider<ProfileMapper> profileMapperProvider,
      Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider,
      Provider<PackageMapper> packagesMapperProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.profileLocalRepositoryProvider = profileLocalRepositoryProvider;
    this.profileMapperProvider = profileMapperProvider;
    this.subscriptionPackagesUseCaseProvider = subscriptionPackagesUseCaseProvider;
    this.packagesMapperProvider = packagesMapperProvider;
  }

  @Override
  public ProfileUseCaseImpl get() {
    // Order is ProfilesRepository3, ProfilesRepository2, profile mapper, subscription packages use
    // case, then package mapper. A throw from any provider stops the rest.
    return newInstance(profileRepositoryProvider.get(), profileLocalRepositoryProvider.get(), profileMapperProvider.get(), subscriptionPackagesUseCaseProvider.get(), packagesMapperProvider.get());
  }

  public static ProfileUseCaseImpl_Factory create(
      Provider<ProfilesRepository3> profileRepositoryProvider,
      Provider<ProfilesRepository2> profileLocalRepositoryProvider,
      Provider<ProfileMapper> profileMapperProvider,
      Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider,
      Provider<PackageMapper> packagesMapperProvider) {
    return new ProfileUseCaseImpl_Factory(profileRepositoryProvider, profileLocalRepositoryProvider, profileMapperProvider, subscriptionPackagesUseCaseProvider, packagesMapperProvider);
  }

  /**
   * Argument order follows the ProfileUseCaseImpl constructor and is repeated in get() and
   * create().
   */
  public static ProfileUseCaseImpl newInstance(ProfilesRepository3 profileRepository,
      ProfilesRepository2 profileLocalRepository, ProfileMapper profileMapper,
      SubscriptionPackagesUseCase subscriptionPackagesUseCase, PackageMapper packagesMapper) {
    return new ProfileUseCaseImpl(profileRepository, profileLocalRepository, profileMapper, subscriptionPackagesUseCase, packagesMapper);
  }
}
