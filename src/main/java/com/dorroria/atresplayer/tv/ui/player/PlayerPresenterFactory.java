/*
 * Builds PlayerViewModel instances from fourteen providers: launch config, ten use cases and three
 * mappers. The constructor and create only store the providers. Each get() asks every provider
 * once, in field order, and passes the results to newInstance, which forwards them by position to
 * the view model constructor. No instance is kept here, so each get() returns a fresh view model.
 * Two slots share the PageContentUseCase type, so their order is the one thing the compiler cannot
 * check.
 */
package com.dorroria.atresplayer.tv.ui.player;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ClearUserDataUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ConcurrentPlaybackUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ForceUpdateUseCase;
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ParentalControlUseCase;
import com.velrilix.atresplayercore.usecase.usecase.PlatformPriceUseCase;
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.ItemMapper;
import app.mapper.LinkMapper;
import app.mapper.MilestonesMapper;

public final class PlayerPresenterFactory implements Factory<PlayerViewModel> {
  /**
   * Provider fields defer resolution until get(), so building the factory itself creates none of
   * the dependencies.
   */
  private final Provider<AppConfig> launchMetricsProvider;

  /**
   * This is the first of two PageContentUseCase providers; it feeds the second constructor slot of
   * PlayerViewModel.
   */
  private final Provider<PageContentUseCase> pageContentUseCaseProvider;

  private final Provider<UserSessionUseCase> userSessionUseCaseProvider;

  private final Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider;

  private final Provider<ConcurrentPlaybackUseCase> concurrentPlaybackUseCaseProvider;

  private final Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider;

  /**
   * Same type as pageContentUseCaseProvider but passed in the seventh position. Swapping the two
   * in get(), the constructor or create would still compile and silently give the view model the
   * wrong instance. Whether they yield the same object depends on the bindings behind them.
   */
  private final Provider<PageContentUseCase> playerUseCaseProvider;

  private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

  private final Provider<ForceUpdateUseCase> forceUpdateUseCaseProvider;

  private final Provider<PlatformPriceUseCase> platformPriceUseCaseProvider;

  private final Provider<ParentalControlUseCase> parentalControlUseCaseProvider;

  private final Provider<ItemMapper> itemMapperProvider;

  private final Provider<MilestonesMapper> milestonesMapperProvider;

  private final Provider<LinkMapper> linkMapperProvider;

  /**
   * Parameters are stored unchanged with no null check, so a missing provider shows up only when
   * get() runs.
   */
  public PlayerPresenterFactory(Provider<AppConfig> launchMetricsProvider,
      Provider<PageContentUseCase> pageContentUseCaseProvider,
      Provider<UserSessionUseCase> userSessionUseCaseProvider,
      Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider,
      Provider<ConcurrentPlaybackUseCase> concurrentPlaybackUseCaseProvider,
      Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider,
      Provider<PageContentUseCase> playerUseCaseProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<ForceUpdateUseCase> forceUpdateUseCaseProvider,
      Provider<PlatformPriceUseCase> platformPriceUseCaseProvider,
      Provider<ParentalControlUseCase> parentalControlUseCaseProvider, Provider<ItemMapper> itemMapperProvider,
      Provider<MilestonesMapper> milestonesMapperProvider, Provider<LinkMapper> linkMapperProvider) {
    this.launchMetricsProvider = launchMetricsProvider;
    this.pageContentUseCaseProvider = pageContentUseCaseProvider;
    this.userSessionUseCaseProvider = userSessionUseCaseProvider;
    this.advertisingIdUseCaseProvider = advertisingIdUseCaseProvider;
    this.concurrentPlaybackUseCaseProvider = concurrentPlaybackUseCaseProvider;
    this.subscriptionPackagesUseCaseProvider = subscriptionPackagesUseCaseProvider;
    this.playerUseCaseProvider = playerUseCaseProvider;
    this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
    this.forceUpdateUseCaseProvider = forceUpdateUseCaseProvider;
    this.platformPriceUseCaseProvider = platformPriceUseCaseProvider;
    this.parentalControlUseCaseProvider = parentalControlUseCaseProvider;
    this.itemMapperProvider = itemMapperProvider;
    this.milestonesMapperProvider = milestonesMapperProvider;
    this.linkMapperProvider = linkMapperProvider;
  }

  @Override
  public PlayerViewModel get() {
    // For example, pageContentUseCaseProvider.get() lands in usePageContentUseCase (argument 2)
    // and playerUseCaseProvider.get() in playerUseCase (argument 7). Every other argument has a
    // distinct type, so any other mismatch fails to compile. Each provider is asked once per call,
    // left to right.
    return newInstance(launchMetricsProvider.get(), pageContentUseCaseProvider.get(), userSessionUseCaseProvider.get(), advertisingIdUseCaseProvider.get(), concurrentPlaybackUseCaseProvider.get(), subscriptionPackagesUseCaseProvider.get(), playerUseCaseProvider.get(), clearUserDataUseCaseProvider.get(), forceUpdateUseCaseProvider.get(), platformPriceUseCaseProvider.get(), parentalControlUseCaseProvider.get(), itemMapperProvider.get(), milestonesMapperProvider.get(), linkMapperProvider.get());
  }

  /**
   * Static shortcut that calls the constructor with the same fourteen providers in the same order,
   * so the PageContentUseCase pair must be passed as page content first and player second.
   */
  public static PlayerPresenterFactory create(
      Provider<AppConfig> launchMetricsProvider,
      Provider<PageContentUseCase> pageContentUseCaseProvider,
      Provider<UserSessionUseCase> userSessionUseCaseProvider,
      Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider,
      Provider<ConcurrentPlaybackUseCase> concurrentPlaybackUseCaseProvider,
      Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider,
      Provider<PageContentUseCase> playerUseCaseProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<ForceUpdateUseCase> forceUpdateUseCaseProvider,
      Provider<PlatformPriceUseCase> platformPriceUseCaseProvider,
      Provider<ParentalControlUseCase> parentalControlUseCaseProvider, Provider<ItemMapper> itemMapperProvider,
      Provider<MilestonesMapper> milestonesMapperProvider, Provider<LinkMapper> linkMapperProvider) {
    return new PlayerPresenterFactory(launchMetricsProvider, pageContentUseCaseProvider, userSessionUseCaseProvider, advertisingIdUseCaseProvider, concurrentPlaybackUseCaseProvider, subscriptionPackagesUseCaseProvider, playerUseCaseProvider, clearUserDataUseCaseProvider, forceUpdateUseCaseProvider, platformPriceUseCaseProvider, parentalControlUseCaseProvider, itemMapperProvider, milestonesMapperProvider, linkMapperProvider);
  }

  /**
   * Builds the view model from ready values without providers. It is also the only place get()
   * constructs one, so a new dependency has to be added here, in get(), in create and in the
   * constructor together.
   */
  public static PlayerViewModel newInstance(AppConfig launchMetrics,
      PageContentUseCase usePageContentUseCase, UserSessionUseCase useUserSessionUseCase,
      AdvertisingIdUseCase useAdvertisingIdUseCase,
      ConcurrentPlaybackUseCase concurrentPlaybackUseCase,
      SubscriptionPackagesUseCase subscriptionPackagesUseCase, PageContentUseCase playerUseCase,
      ClearUserDataUseCase clearUserDataUseCase, ForceUpdateUseCase forceUpdateUseCase,
      PlatformPriceUseCase platformPriceUseCase, ParentalControlUseCase parentalControlUseCase,
      ItemMapper itemMapper, MilestonesMapper milestonesMapper, LinkMapper linkMapper) {
    // Arguments are forwarded in exactly the order received; the constructor's two
    // PageContentUseCase parameters are told apart only by position.
    return new PlayerViewModel(launchMetrics, usePageContentUseCase, useUserSessionUseCase, useAdvertisingIdUseCase, concurrentPlaybackUseCase, subscriptionPackagesUseCase, playerUseCase, clearUserDataUseCase, forceUpdateUseCase, platformPriceUseCase, parentalControlUseCase, itemMapper, milestonesMapper, linkMapper);
  }
}
