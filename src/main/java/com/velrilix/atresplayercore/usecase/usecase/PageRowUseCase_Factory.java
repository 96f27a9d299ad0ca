package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Single-dependency factory. Every get() resolves the ContentRepository provider and returns a new
 * PageRowUseCase holding it.
 */
public final class PageRowUseCase_Factory implements Factory<PageRowUseCase> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  public PageRowUseCase_Factory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public PageRowUseCase get() {
    return newInstance(contentRepositoryProvider.get());
  }

  public static PageRowUseCase_Factory create(
      Provider<ContentRepository> contentRepositoryProvider) {
    return new PageRowUseCase_Factory(contentRepositoryProvider);
  }

  public static PageRowUseCase newInstance(ContentRepository contentRepository) {
    return new PageRowUseCase(contentRepository);
  }
}
