/*
 * Builds WatchUseCaseImpl from an AtresplayerRepository along the usual path of provider,
 * create(), get() and newInstance. The repository type here differs from the ContentRepository
 * used by the content factories beside it.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Single-dependency factory. Every get() resolves the AtresplayerRepository provider and returns a new
 * WatchUseCaseImpl holding it.
 */
public final class PageRowUseCase_Factory implements Factory<WatchUseCaseImpl> {
  private final Provider<AtresplayerRepository> contentRepositoryProvider;

  public PageRowUseCase_Factory(Provider<AtresplayerRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public WatchUseCaseImpl get() {
    return newInstance(contentRepositoryProvider.get());
  }

  public static PageRowUseCase_Factory create(
      Provider<AtresplayerRepository> contentRepositoryProvider) {
    return new PageRowUseCase_Factory(contentRepositoryProvider);
  }

  /**
   * Takes an already resolved AtresplayerRepository and bypasses the stored provider.
   */
  public static WatchUseCaseImpl newInstance(AtresplayerRepository contentRepository) {
    return new WatchUseCaseImpl(contentRepository);
  }
}
