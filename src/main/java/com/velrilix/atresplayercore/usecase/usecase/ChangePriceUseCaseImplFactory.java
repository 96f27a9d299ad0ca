/*
 * Dagger factory that builds a ChangePriceUseCaseImpl from a price-timer repository, a
 * purchase-confirmation API and the subscription-packages use case. The constructor and create()
 * only store the three providers. get() asks each provider for one value and hands them to
 * newInstance, which is the only place the use-case constructor is called.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.PriceTimerRepository;
import com.velrilix.atresplayercore.data.repository.PurchaseConfirmationApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePriceUseCaseImplFactory implements Factory<ChangePriceUseCaseImpl> {
  private final Provider<PriceTimerRepository> repositoryProvider;

  private final Provider<PurchaseConfirmationApi> purchaseApiProvider;

  private final Provider<SubscriptionPackagesUseCase> useCaseProvider;

  public ChangePriceUseCaseImplFactory(Provider<PriceTimerRepository> repositoryProvider,
      Provider<PurchaseConfirmationApi> purchaseApiProvider,
      Provider<SubscriptionPackagesUseCase> useCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.purchaseApiProvider = purchaseApiProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static ChangePriceUseCaseImplFactory create(
      Provider<PriceTimerRepository> repositoryProvider,
      Provider<PurchaseConfirmationApi> purchaseApiProvider,
      Provider<SubscriptionPackagesUseCase> useCaseProvider) {
    return new ChangePriceUseCaseImplFactory(repositoryProvider, purchaseApiProvider, useCaseProvider);
  }

  /**
   * Can be called directly with dependencies already in hand, which skips the providers entirely.
   */
  public static ChangePriceUseCaseImpl newInstance(PriceTimerRepository repository,
      PurchaseConfirmationApi purchaseApi, SubscriptionPackagesUseCase useCase) {
    return new ChangePriceUseCaseImpl(repository, purchaseApi, useCase);
  }

  @Override
  public ChangePriceUseCaseImpl get() {
    // Arguments are evaluated left to right, so the repository provider is asked first. If any
    // provider throws, the later ones are not called and no use case is built.
    return newInstance(repositoryProvider.get(), purchaseApiProvider.get(), useCaseProvider.get());
  }
}
