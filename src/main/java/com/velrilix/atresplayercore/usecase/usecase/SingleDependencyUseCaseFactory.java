package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.UrlHeadersService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies UrlHeadersUseCase wrapping a UrlHeadersService. It holds nothing but the provider.
 */
public final class SingleDependencyUseCaseFactory implements Factory<UrlHeadersUseCase> {
  private final Provider<UrlHeadersService> serviceProvider;

  public SingleDependencyUseCaseFactory(Provider<UrlHeadersService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static SingleDependencyUseCaseFactory create(
      Provider<UrlHeadersService> serviceProvider) {
    return new SingleDependencyUseCaseFactory(serviceProvider);
  }

  public static UrlHeadersUseCase newInstance(UrlHeadersService service) {
    return new UrlHeadersUseCase(service);
  }

  @Override
  public UrlHeadersUseCase get() {
    // The service is looked up on each call, so every call returns a new use case.
    return newInstance(serviceProvider.get());
  }
}
