/*
 * Produces PageMarketingUseCaseImpl from a PageMarketingRepository and a PageMarketingMapper.
 * create() or the constructor records both providers, get() resolves them and newInstance does the
 * construction. The class holds no state beyond the two providers.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.PageMarketingRepository;

import mapper.PageMarketingMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageMarketingUseCaseImpl_Factory implements Factory<PageMarketingUseCaseImpl> {
  private final Provider<PageMarketingRepository> pageMarketingRepositoryProvider;

  /**
   * Resolved second in get(), after the repository provider.
   */
  private final Provider<PageMarketingMapper> pageMarketingMapperProvider;

  public PageMarketingUseCaseImpl_Factory(
      Provider<PageMarketingRepository> pageMarketingRepositoryProvider,
      Provider<PageMarketingMapper> pageMarketingMapperProvider) {
    this.pageMarketingRepositoryProvider = pageMarketingRepositoryProvider;
    this.pageMarketingMapperProvider = pageMarketingMapperProvider;
  }

  @Override
  public PageMarketingUseCaseImpl get() {
    // Returns a fresh use case on each call. Whether the repository and mapper are shared between
    // calls depends only on how their providers are bound.
    return newInstance(pageMarketingRepositoryProvider.get(), pageMarketingMapperProvider.get());
  }

  public static PageMarketingUseCaseImpl_Factory create(
      Provider<PageMarketingRepository> pageMarketingRepositoryProvider,
      Provider<PageMarketingMapper> pageMarketingMapperProvider) {
    return new PageMarketingUseCaseImpl_Factory(pageMarketingRepositoryProvider, pageMarketingMapperProvider);
  }

  public static PageMarketingUseCaseImpl newInstance(
      PageMarketingRepository pageMarketingRepository, PageMarketingMapper pageMarketingMapper) {
    return new PageMarketingUseCaseImpl(pageMarketingRepository, pageMarketingMapper);
  }
}
