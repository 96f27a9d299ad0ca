/*
 * Supplies ChannelPageViewModel instances for dependency injection from thirteen dependencies: an
 * AppConfig, five use cases and seven mappers or parsers. The constructor and create only store
 * the providers. get reads every provider once, in field order, and hands the values to
 * newInstance, which passes them positionally to the view model constructor, so each get returns a
 * new view model. newInstance is also the entry point for callers that already hold all thirteen
 * objects.
 */
package com.dorroria.atresplayer.tv.ui.home.main;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.CheckoutOfferUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase;
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.LinkMapper;
import app.mapper.CheckoutOfferMapper;
import app.mapper.EnumParser;
import app.mapper.ImageMapper;
import app.mapper.ItemMapper;
import app.mapper.MetricDataMapper;
import app.mapper.RowTypeMapper;

public final class MainPresenterFactory implements Factory<ChannelPageViewModel> {
  private final Provider<AppConfig> launchTrackerProvider;

  private final Provider<ChannelUseCase> useCaseProvider;

  /**
   * Most provider names in this class do not name what they yield, so go by the declared types:
   * dataProvider yields a RowUseCase, configUseCaseProvider a NetworkUseCase,
   * sessionUseCaseProvider an AdvertisingIdUseCase and userUseCaseProvider a CheckoutOfferUseCase.
   */
  private final Provider<RowUseCase> dataProvider;

  private final Provider<NetworkUseCase> configUseCaseProvider;

  private final Provider<AdvertisingIdUseCase> sessionUseCaseProvider;

  private final Provider<CheckoutOfferUseCase> userUseCaseProvider;

  /**
   * Yields a CheckoutOfferMapper, a mapper rather than a use case, which becomes the seventh
   * constructor argument.
   */
  private final Provider<CheckoutOfferMapper> profileUseCaseProvider;

  /**
   * This provider is unrelated to launchTrackerProvider: it yields an ItemMapper, not a
   * AppConfig.
   */
  private final Provider<ItemMapper> launchTrackerProvider2;

  /**
   * Each provider from here on yields a mapper or parser: adsUseCaseProvider a LinkMapper,
   * playerUseCaseProvider a MetricDataMapper, contentUseCaseProvider an ImageMapper,
   * settingsUseCaseProvider a RowTypeMapper and featureFlagProvider an EnumParser.
   */
  private final Provider<LinkMapper> adsUseCaseProvider;

  private final Provider<MetricDataMapper> playerUseCaseProvider;

  private final Provider<ImageMapper> contentUseCaseProvider;

  private final Provider<RowTypeMapper> settingsUseCaseProvider;

  private final Provider<EnumParser> featureFlagProvider;

  /**
   * Only stores the thirteen providers; none of them is called here, so resolving the dependencies
   * is deferred until get.
   */
  public MainPresenterFactory(Provider<AppConfig> launchTrackerProvider,
      Provider<ChannelUseCase> useCaseProvider, Provider<RowUseCase> dataProvider,
      Provider<NetworkUseCase> configUseCaseProvider,
      Provider<AdvertisingIdUseCase> sessionUseCaseProvider,
      Provider<CheckoutOfferUseCase> userUseCaseProvider,
      Provider<CheckoutOfferMapper> profileUseCaseProvider,
      Provider<ItemMapper> launchTrackerProvider2, Provider<LinkMapper> adsUseCaseProvider,
      Provider<MetricDataMapper> playerUseCaseProvider,
      Provider<ImageMapper> contentUseCaseProvider,
      Provider<RowTypeMapper> settingsUseCaseProvider,
      Provider<EnumParser> featureFlagProvider) {
    this.launchTrackerProvider = launchTrackerProvider;
    this.useCaseProvider = useCaseProvider;
    this.dataProvider = dataProvider;
    this.configUseCaseProvider = configUseCaseProvider;
    this.sessionUseCaseProvider = sessionUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.profileUseCaseProvider = profileUseCaseProvider;
    this.launchTrackerProvider2 = launchTrackerProvider2;
    this.adsUseCaseProvider = adsUseCaseProvider;
    this.playerUseCaseProvider = playerUseCaseProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
    this.settingsUseCaseProvider = settingsUseCaseProvider;
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MainPresenterFactory create(Provider<AppConfig> launchTrackerProvider,
      Provider<ChannelUseCase> useCaseProvider, Provider<RowUseCase> dataProvider,
      Provider<NetworkUseCase> configUseCaseProvider,
      Provider<AdvertisingIdUseCase> sessionUseCaseProvider,
      Provider<CheckoutOfferUseCase> userUseCaseProvider,
      Provider<CheckoutOfferMapper> profileUseCaseProvider,
      Provider<ItemMapper> launchTrackerProvider2, Provider<LinkMapper> adsUseCaseProvider,
      Provider<MetricDataMapper> playerUseCaseProvider,
      Provider<ImageMapper> contentUseCaseProvider,
      Provider<RowTypeMapper> settingsUseCaseProvider, Provider<EnumParser> featureFlagProvider) {
    return new MainPresenterFactory(launchTrackerProvider, useCaseProvider, dataProvider, configUseCaseProvider, sessionUseCaseProvider, userUseCaseProvider, profileUseCaseProvider, launchTrackerProvider2, adsUseCaseProvider, playerUseCaseProvider, contentUseCaseProvider, settingsUseCaseProvider, featureFlagProvider);
  }

  /**
   * Parameter order is fixed by the ChannelPageViewModel constructor: the ItemMapper sits eighth,
   * after the CheckoutOfferMapper, and the EnumParser comes last. A caller who reorders arguments
   * must keep this sequence.
   */
  public static ChannelPageViewModel newInstance(AppConfig launchTracker,
      ChannelUseCase useCase, RowUseCase data, NetworkUseCase configUseCase,
      AdvertisingIdUseCase sessionUseCase, CheckoutOfferUseCase userUseCase,
      CheckoutOfferMapper profileUseCase, ItemMapper launchTracker2, LinkMapper adsUseCase,
      MetricDataMapper playerUseCase, ImageMapper contentUseCase,
      RowTypeMapper settingsUseCase, EnumParser featureFlag) {
    return new ChannelPageViewModel(launchTracker, useCase, data, configUseCase, sessionUseCase, userUseCase, profileUseCase, launchTracker2, adsUseCase, playerUseCase, contentUseCase, settingsUseCase, featureFlag);
  }

  @Override
  public ChannelPageViewModel get() {
    // Each of the thirteen providers is read exactly once per call, left to right. If one throws,
    // the exception leaves get and no view model is built, although the providers earlier in the
    // list have already been invoked.
    return newInstance(launchTrackerProvider.get(), useCaseProvider.get(), dataProvider.get(), configUseCaseProvider.get(), sessionUseCaseProvider.get(), userUseCaseProvider.get(), profileUseCaseProvider.get(), launchTrackerProvider2.get(), adsUseCaseProvider.get(), playerUseCaseProvider.get(), contentUseCaseProvider.get(), settingsUseCaseProvider.get(), featureFlagProvider.get());
  }
}
