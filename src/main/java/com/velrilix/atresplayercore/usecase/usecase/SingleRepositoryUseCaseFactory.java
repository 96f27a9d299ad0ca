/*
 * Dagger factory that builds an AtresplayerStringSource from an AtresplayerRepository.
 * EpgUseCaseFactory and FiveDependencyRepositoryFactory request the same repository type.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleRepositoryUseCaseFactory implements Factory<AtresplayerStringSource> {
  private final Provider<AtresplayerRepository> repositoryProvider;

  public SingleRepositoryUseCaseFactory(Provider<AtresplayerRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static SingleRepositoryUseCaseFactory create(
      Provider<AtresplayerRepository> repositoryProvider) {
    return new SingleRepositoryUseCaseFactory(repositoryProvider);
  }

  public static AtresplayerStringSource newInstance(AtresplayerRepository repository) {
    return new AtresplayerStringSource(repository);
  }

  @Override
  public AtresplayerStringSource get() {
    // The repository is resolved at call time, so each AtresplayerStringSource is built with
    // whatever instance the provider supplies then.
    return newInstance(repositoryProvider.get());
  }
}
