/*
 * Builds PlatformVersionUseCaseImpl from one PropertyRepository provider. The provider is stored
 * at construction, resolved in get() and passed by newInstance to the use case constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlatformVersionUseCaseImpl_Factory implements Factory<PlatformVersionUseCaseImpl> {
  private final Provider<PropertyRepository> propertyRepositoryProvider;

  public PlatformVersionUseCaseImpl_Factory(
      Provider<PropertyRepository> propertyRepositoryProvider) {
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  @Override
  public PlatformVersionUseCaseImpl get() {
    // Every call resolves the repository again and constructs a new PlatformVersionUseCaseImpl.
    return newInstance(propertyRepositoryProvider.get());
  }

  public static PlatformVersionUseCaseImpl_Factory create(
      Provider<PropertyRepository> propertyRepositoryProvider) {
    return new PlatformVersionUseCaseImpl_Factory(propertyRepositoryProvider);
  }

  public static PlatformVersionUseCaseImpl newInstance(PropertyRepository propertyRepository) {
    return new PlatformVersionUseCaseImpl(propertyRepository);
  }
}
