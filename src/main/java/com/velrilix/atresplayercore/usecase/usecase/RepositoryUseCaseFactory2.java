/*
 * Dagger factory that builds a ClearUserDataUseCase2Impl around a NewUserRepository. The
 * repository is resolved only when get() is called, not when the factory is created.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.NewUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies ClearUserDataUseCase2Impl instances. It holds only the provider, so one factory can serve any
 * number of get() calls.
 */
public final class RepositoryUseCaseFactory2 implements Factory<ClearUserDataUseCase2Impl> {
  private final Provider<NewUserRepository> repositoryProvider;

  public RepositoryUseCaseFactory2(Provider<NewUserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static RepositoryUseCaseFactory2 create(
      Provider<NewUserRepository> repositoryProvider) {
    return new RepositoryUseCaseFactory2(repositoryProvider);
  }

  public static ClearUserDataUseCase2Impl newInstance(NewUserRepository repository) {
    return new ClearUserDataUseCase2Impl(repository);
  }

  @Override
  public ClearUserDataUseCase2Impl get() {
    // Each call returns a fresh ClearUserDataUseCase2Impl. Which NewUserRepository it receives,
    // new or shared, is up to the provider's binding.
    return newInstance(repositoryProvider.get());
  }
}
