/*
 * Builds PaymentViewModel instances from eight providers: launch config, the subscription
 * packages, user session, checkout and URL use cases, and three mappers. The constructor or the
 * static create only stores the providers; get() asks each provider for a value and hands all
 * eight to newInstance, which calls the view model constructor. Nothing is cached here, so every
 * get() returns a new view model, while whether the dependencies themselves are shared depends on
 * how each provider is bound.
 */
package com.dorroria.atresplayer.tv.ui.payment;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.CheckoutUseCase;
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UrlUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.ErrorDetailMapper;
import app.mapper.PackageSubscriptionMapper;
import app.mapper.PackagesAndSubscriptionMapper;

public final class PaymentViewModelFactory implements Factory<PaymentViewModel> {
  /**
   * Fields hold providers rather than values, so no dependency is resolved until get() runs.
   */
  private final Provider<AppConfig> launchMetricsProvider;

  private final Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider;

  private final Provider<UserSessionUseCase> userSessionUseCaseProvider;

  private final Provider<CheckoutUseCase> checkoutUseCaseProvider;

  private final Provider<UrlUseCase> urlUseCaseProvider;

  private final Provider<ErrorDetailMapper> errorDetailMapperProvider;

  private final Provider<PackagesAndSubscriptionMapper> packagesAndSubscriptionMapperProvider;

  private final Provider<PackageSubscriptionMapper> packageSubscriptionMapperProvider;

  /**
   * Every argument is stored as is with no null check, so a null provider fails only later, when
   * get() dereferences it.
   */
  public PaymentViewModelFactory(Provider<AppConfig> launchMetricsProvider,
      Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider,
      Provider<UserSessionUseCase> userSessionUseCaseProvider,
      Provider<CheckoutUseCase> checkoutUseCaseProvider, Provider<UrlUseCase> urlUseCaseProvider,
      Provider<ErrorDetailMapper> errorDetailMapperProvider,
      Provider<PackagesAndSubscriptionMapper> packagesAndSubscriptionMapperProvider,
      Provider<PackageSubscriptionMapper> packageSubscriptionMapperProvider) {
    this.launchMetricsProvider = launchMetricsProvider;
    this.subscriptionPackagesUseCaseProvider = subscriptionPackagesUseCaseProvider;
    this.userSessionUseCaseProvider = userSessionUseCaseProvider;
    this.checkoutUseCaseProvider = checkoutUseCaseProvider;
    this.urlUseCaseProvider = urlUseCaseProvider;
    this.errorDetailMapperProvider = errorDetailMapperProvider;
    this.packagesAndSubscriptionMapperProvider = packagesAndSubscriptionMapperProvider;
    this.packageSubscriptionMapperProvider = packageSubscriptionMapperProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Argument order must match newInstance. The eight types are all distinct, so a mismatch would
    // not compile, but adding a dependency means changing the constructor, create, get and
    // newInstance together. Java evaluates these calls left to right, so a throwing provider stops
    // the later ones from being asked.
    return newInstance(launchMetricsProvider.get(), subscriptionPackagesUseCaseProvider.get(), userSessionUseCaseProvider.get(), checkoutUseCaseProvider.get(), urlUseCaseProvider.get(), errorDetailMapperProvider.get(), packagesAndSubscriptionMapperProvider.get(), packageSubscriptionMapperProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor with the same eight providers.
   */
  public static PaymentViewModelFactory create(
      Provider<AppConfig> launchMetricsProvider,
      Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider,
      Provider<UserSessionUseCase> userSessionUseCaseProvider,
      Provider<CheckoutUseCase> checkoutUseCaseProvider, Provider<UrlUseCase> urlUseCaseProvider,
      Provider<ErrorDetailMapper> errorDetailMapperProvider,
      Provider<PackagesAndSubscriptionMapper> packagesAndSubscriptionMapperProvider,
      Provider<PackageSubscriptionMapper> packageSubscriptionMapperProvider) {
    return new PaymentViewModelFactory(launchMetricsProvider, subscriptionPackagesUseCaseProvider, userSessionUseCaseProvider, checkoutUseCaseProvider, urlUseCaseProvider, errorDetailMapperProvider, packagesAndSubscriptionMapperProvider, packageSubscriptionMapperProvider);
  }

  /**
   * Lets callers build the view model from ready values, skipping providers entirely; get() also
   * goes through this method.
   */
  public static PaymentViewModel newInstance(AppConfig launchMetrics,
      SubscriptionPackagesUseCase subscriptionsUseCase, UserSessionUseCase userSessionUseCase,
      CheckoutUseCase checkoutUseCase, UrlUseCase urlUseCase, ErrorDetailMapper errorDetailMapper,
      PackagesAndSubscriptionMapper packagesAndSubscriptionMapper,
      PackageSubscriptionMapper packageSubscriptionMapper) {
    return new PaymentViewModel(launchMetrics, subscriptionsUseCase, userSessionUseCase, checkoutUseCase, urlUseCase, errorDetailMapper, packagesAndSubscriptionMapper, packageSubscriptionMapper);
  }
}
