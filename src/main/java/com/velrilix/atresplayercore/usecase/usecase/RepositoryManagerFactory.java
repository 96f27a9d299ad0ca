package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies ForceUpdateUseCaseImpl built from a PropertyRepository. RepositoryServiceFactory uses the same
 * repository type for AndroidTvPropertiesUseCase.
 */
public final class RepositoryManagerFactory implements Factory<ForceUpdateUseCaseImpl> {
  private final Provider<PropertyRepository> repositoryProvider;

  public RepositoryManagerFactory(Provider<PropertyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static RepositoryManagerFactory create(
      Provider<PropertyRepository> repositoryProvider) {
    return new RepositoryManagerFactory(repositoryProvider);
  }

  public static ForceUpdateUseCaseImpl newInstance(PropertyRepository repository) {
    return new ForceUpdateUseCaseImpl(repository);
  }

  @Override
  public ForceUpdateUseCaseImpl get() {
    // Each call constructs a new ForceUpdateUseCaseImpl around whatever repository the provider returns.
    return newInstance(repositoryProvider.get());
  }
}
