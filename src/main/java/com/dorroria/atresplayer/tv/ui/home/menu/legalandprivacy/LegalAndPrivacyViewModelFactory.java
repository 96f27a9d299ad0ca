/*
 * Creates LegalPrivacyViewModel instances. get() asks three providers for an AppConfig, a
 * MarketingConsentUseCase and a UserSessionUseCase, in that order, and passes them to newInstance,
 * which calls the view model's constructor. create() wraps the providers in a new factory.
 * newInstance builds the view model directly from values the caller already holds.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.MarketingConsentUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalAndPrivacyViewModelFactory implements Factory<LegalPrivacyViewModel> {
  private final Provider<AppConfig> launchTrackerProvider;

  private final Provider<MarketingConsentUseCase> settingsUseCaseProvider;

  private final Provider<UserSessionUseCase> useCaseProvider;

  public LegalAndPrivacyViewModelFactory(Provider<AppConfig> launchTrackerProvider,
      Provider<MarketingConsentUseCase> settingsUseCaseProvider,
      Provider<UserSessionUseCase> useCaseProvider) {
    this.launchTrackerProvider = launchTrackerProvider;
    this.settingsUseCaseProvider = settingsUseCaseProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public LegalPrivacyViewModel get() {
    // The arguments follow the constructor's parameter order. All three types differ, so a swapped
    // argument fails to compile rather than miswiring at runtime.
    return newInstance(launchTrackerProvider.get(), settingsUseCaseProvider.get(), useCaseProvider.get());
  }

  public static LegalAndPrivacyViewModelFactory create(
      Provider<AppConfig> launchTrackerProvider,
      Provider<MarketingConsentUseCase> settingsUseCaseProvider,
      Provider<UserSessionUseCase> useCaseProvider) {
    return new LegalAndPrivacyViewModelFactory(launchTrackerProvider, settingsUseCaseProvider, useCaseProvider);
  }

  /**
   * Takes no providers, so each argument is used exactly as passed and nothing is looked up.
   */
  public static LegalPrivacyViewModel newInstance(AppConfig launchTracker,
      MarketingConsentUseCase settingsUseCase, UserSessionUseCase useCase) {
    return new LegalPrivacyViewModel(launchTracker, settingsUseCase, useCase);
  }
}
