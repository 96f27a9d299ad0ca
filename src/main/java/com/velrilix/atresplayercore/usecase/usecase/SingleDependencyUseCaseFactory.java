/*
 * Dagger factory that builds a PageActionUseCaseImpl: get() fetches a UrlHeadersService from the
 * provider and passes it to newInstance.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.UrlHeadersService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies PageActionUseCaseImpl wrapping a UrlHeadersService. It holds nothing but the provider.
 */
public final class SingleDependencyUseCaseFactory implements Factory<PageActionUseCaseImpl> {
  private final Provider<UrlHeadersService> serviceProvider;

  public SingleDependencyUseCaseFactory(Provider<UrlHeadersService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static SingleDependencyUseCaseFactory create(
      Provider<UrlHeadersService> serviceProvider) {
    return new SingleDependencyUseCaseFactory(serviceProvider);
  }

  /**
   * Can be called directly with an existing service, skipping the provider. It constructs a new
   * PageActionUseCaseImpl on every call.
   */
  public static PageActionUseCaseImpl newInstance(UrlHeadersService service) {
    return new PageActionUseCaseImpl(service);
  }

  @Override
  public PageActionUseCaseImpl get() {
    return newInstance(serviceProvider.get());
  }
}
