/*
 * Creates ParentalControlUseCaseImpl from a ParentalControlMapper and a
 * ProfileParentalPinRepository. Unlike the other multi-dependency factories here, it takes the
 * mapper before the repository. That order is kept in the constructor, get(), create() and
 * newInstance.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ProfileParentalPinRepository;

import mapper.ParentalControlMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentalControlUseCaseImpl_Factory implements Factory<ParentalControlUseCaseImpl> {
  private final Provider<ParentalControlMapper> parentalControlMapperProvider;

  private final Provider<ProfileParentalPinRepository> parentalControlRepositoryProvider;

  public ParentalControlUseCaseImpl_Factory(
      Provider<ParentalControlMapper> parentalControlMapperProvider,
      Provider<ProfileParentalPinRepository> parentalControlRepositoryProvider) {
    this.parentalControlMapperProvider = parentalControlMapperProvider;
    this.parentalControlRepositoryProvider = parentalControlRepositoryProvider;
  }

  @Override
  public ParentalControlUseCaseImpl get() {
    // Resolves the mapper first, then the repository, and builds a new use case. Nothing is cached
    // between calls.
    return newInstance(parentalControlMapperProvider.get(), parentalControlRepositoryProvider.get());
  }

  public static ParentalControlUseCaseImpl_Factory create(
      Provider<ParentalControlMapper> parentalControlMapperProvider,
      Provider<ProfileParentalPinRepository> parentalControlRepositoryProvider) {
    return new ParentalControlUseCaseImpl_Factory(parentalControlMapperProvider, parentalControlRepositoryProvider);
  }

  /**
   * Argument order is mapper then repository, matching the ParentalControlUseCaseImpl constructor.
   */
  public static ParentalControlUseCaseImpl newInstance(
      ParentalControlMapper parentalControlMapper,
      ProfileParentalPinRepository parentalControlRepository) {
    return new ParentalControlUseCaseImpl(parentalControlMapper, parentalControlRepository);
  }
}
