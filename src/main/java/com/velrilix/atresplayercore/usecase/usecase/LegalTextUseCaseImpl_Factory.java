/*
 * Supplies LegalTextUseCaseImpl instances backed by a LegalRepository. The provider stored at
 * construction is resolved in get() and passed through newInstance to the use case constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.LegalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalTextUseCaseImpl_Factory implements Factory<LegalTextUseCaseImpl> {
  private final Provider<LegalRepository> legalRepositoryProvider;

  public LegalTextUseCaseImpl_Factory(Provider<LegalRepository> legalRepositoryProvider) {
    this.legalRepositoryProvider = legalRepositoryProvider;
  }

  @Override
  public LegalTextUseCaseImpl get() {
    // A new use case is returned on each call. Whether the repository instance is shared depends
    // on the provider's binding.
    return newInstance(legalRepositoryProvider.get());
  }

  public static LegalTextUseCaseImpl_Factory create(
      Provider<LegalRepository> legalRepositoryProvider) {
    return new LegalTextUseCaseImpl_Factory(legalRepositoryProvider);
  }

  public static LegalTextUseCaseImpl newInstance(LegalRepository legalRepository) {
    return new LegalTextUseCaseImpl(legalRepository);
  }
}
