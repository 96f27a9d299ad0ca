/*
 * Supplies OfferViewModel objects through Dagger's Factory contract. It stores five Providers, and
 * on each get() it reads one value from each and passes them to newInstance in the view model
 * constructor's order. create only forwards to the constructor. Every get() builds a new view
 * model.
 */
package com.dorroria.atresplayer.tv.ui.detail.offer;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.CheckoutOfferUseCase;
import com.velrilix.atresplayercore.usecase.usecase.GenerateQrUrlUseCase;
import com.velrilix.atresplayercore.usecase.usecase.PinUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.CheckoutOfferMapper;

public final class OfferFactory implements Factory<OfferViewModel> {
  private final Provider<AppConfig> launchTracker;

  /**
   * The names do not match the types. offerUseCase holds PinUseCase, contentUseCase holds
   * GenerateQrUrlUseCase, adUseCase holds CheckoutOfferUseCase and userProvider holds
   * CheckoutOfferMapper.
   */
  private final Provider<PinUseCase> offerUseCase;

  private final Provider<GenerateQrUrlUseCase> contentUseCase;

  private final Provider<CheckoutOfferUseCase> adUseCase;

  private final Provider<CheckoutOfferMapper> userProvider;

  public OfferFactory(Provider<AppConfig> launchTracker,
      Provider<PinUseCase> offerUseCase, Provider<GenerateQrUrlUseCase> contentUseCase,
      Provider<CheckoutOfferUseCase> adUseCase, Provider<CheckoutOfferMapper> userProvider) {
    this.launchTracker = launchTracker;
    this.offerUseCase = offerUseCase;
    this.contentUseCase = contentUseCase;
    this.adUseCase = adUseCase;
    this.userProvider = userProvider;
  }

  public static OfferFactory create(Provider<AppConfig> launchTrackerProvider,
      Provider<PinUseCase> offerUseCaseProvider,
      Provider<GenerateQrUrlUseCase> contentUseCaseProvider,
      Provider<CheckoutOfferUseCase> adUseCaseProvider,
      Provider<CheckoutOfferMapper> userProviderProvider) {
    return new OfferFactory(launchTrackerProvider, offerUseCaseProvider, contentUseCaseProvider, adUseCaseProvider, userProviderProvider);
  }

  public static OfferViewModel newInstance(AppConfig launchTracker,
      PinUseCase offerUseCase, GenerateQrUrlUseCase contentUseCase,
      CheckoutOfferUseCase adUseCase, CheckoutOfferMapper userProvider) {
    return new OfferViewModel(launchTracker, offerUseCase, contentUseCase, adUseCase, userProvider);
  }

  @Override
  public OfferViewModel get() {
    // Each provider is called once per get(), left to right. A null provider given to the
    // constructor throws a NullPointerException only at this point.
    return newInstance(launchTracker.get(), offerUseCase.get(), contentUseCase.get(), adUseCase.get(), userProvider.get());
  }
}
