/*
 * Builds AtresplayerUseCaseImpl from a single ContentRepository provider as a Dagger Factory.
 * create() or the constructor stores the provider, get() resolves it and calls newInstance, and
 * newInstance passes the value straight to the use case constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AtresplayerUseCaseImpl_Factory implements Factory<AtresplayerUseCaseImpl> {
  private final Provider<ContentRepository> atresplayerRepositoryProvider;

  public AtresplayerUseCaseImpl_Factory(
      Provider<ContentRepository> atresplayerRepositoryProvider) {
    this.atresplayerRepositoryProvider = atresplayerRepositoryProvider;
  }

  @Override
  public AtresplayerUseCaseImpl get() {
    // Resolves the repository on every call, so each get() returns a new use case instance.
    return newInstance(atresplayerRepositoryProvider.get());
  }

  public static AtresplayerUseCaseImpl_Factory create(
      Provider<ContentRepository> atresplayerRepositoryProvider) {
    return new AtresplayerUseCaseImpl_Factory(atresplayerRepositoryProvider);
  }

  public static AtresplayerUseCaseImpl newInstance(ContentRepository atresplayerRepository) {
    return new AtresplayerUseCaseImpl(atresplayerRepository);
  }
}
