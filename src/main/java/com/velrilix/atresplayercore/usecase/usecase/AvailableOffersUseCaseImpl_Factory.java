/*
 * Wires AvailableOffersUseCaseImpl from three providers: the checkout offers repository and two
 * mappers, a MapperStub and a CheckoutMapper. The constructor or create() stores the providers
 * unresolved. get() resolves all three and hands them to newInstance, which calls the use case
 * constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.CheckoutOffersRepository;

import mapper.CheckoutMapper;
import mapper.MapperStub;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvailableOffersUseCaseImpl_Factory implements Factory<AvailableOffersUseCaseImpl> {
  private final Provider<CheckoutOffersRepository> availableOffersRepositoryProvider;

  private final Provider<MapperStub> availableOfferMapperProvider;

  private final Provider<CheckoutMapper> checkoutOfferMapperProvider;

  public AvailableOffersUseCaseImpl_Factory(
      Provider<CheckoutOffersRepository> availableOffersRepositoryProvider,
      Provider<MapperStub> availableOfferMapperProvider,
      Provider<CheckoutMapper> checkoutOfferMapperProvider) {
    this.availableOffersRepositoryProvider = availableOffersRepositoryProvider;
    this.availableOfferMapperProvider = availableOfferMapperProvider;
    this.checkoutOfferMapperProvider = checkoutOfferMapperProvider;
  }

  @Override
  public AvailableOffersUseCaseImpl get() {
    // Arguments are evaluated left to right, so the repository is resolved before either mapper.
    // If one provider throws, the later ones are not reached and no instance is built.
    return newInstance(availableOffersRepositoryProvider.get(), availableOfferMapperProvider.get(), checkoutOfferMapperProvider.get());
  }

  public static AvailableOffersUseCaseImpl_Factory create(
      Provider<CheckoutOffersRepository> availableOffersRepositoryProvider,
      Provider<MapperStub> availableOfferMapperProvider,
      Provider<CheckoutMapper> checkoutOfferMapperProvider) {
    return new AvailableOffersUseCaseImpl_Factory(availableOffersRepositoryProvider, availableOfferMapperProvider, checkoutOfferMapperProvider);
  }

  /**
   * Parameter order must match the use case constructor: repository, MapperStub, then
   * CheckoutMapper.
   */
  public static AvailableOffersUseCaseImpl newInstance(
      CheckoutOffersRepository availableOffersRepository, MapperStub availableOfferMapper,
      CheckoutMapper checkoutOfferMapper) {
    return new AvailableOffersUseCaseImpl(availableOffersRepository, availableOfferMapper, checkoutOfferMapper);
  }
}
