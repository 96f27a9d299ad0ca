/*
 * Dagger factory that wraps one PropertyRepository in a new AndroidTvUseCaseImpl on each get().
 * The constructor and create() only store the provider.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies AndroidTvUseCaseImpl from a PropertyRepository. RepositoryManagerFactory uses the
 * same repository type to build ProcessType.
 */
public final class RepositoryServiceFactory implements Factory<AndroidTvUseCaseImpl> {
  private final Provider<PropertyRepository> repositoryProvider;

  public RepositoryServiceFactory(Provider<PropertyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static RepositoryServiceFactory create(
      Provider<PropertyRepository> repositoryProvider) {
    return new RepositoryServiceFactory(repositoryProvider);
  }

  public static AndroidTvUseCaseImpl newInstance(PropertyRepository repository) {
    return new AndroidTvUseCaseImpl(repository);
  }

  @Override
  public AndroidTvUseCaseImpl get() {
    // Nothing is cached here. Repeated calls give distinct AndroidTvUseCaseImpl objects, which may
    // still share a repository if its provider returns the same one.
    return newInstance(repositoryProvider.get());
  }
}
