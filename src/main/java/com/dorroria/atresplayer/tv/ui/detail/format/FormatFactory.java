/*
 * Supplies FormatDetailViewModel2 objects through Dagger's Factory contract. It holds twenty
 * Providers: ten for use cases, nine for mappers, and one for AppConfig. Each get() asks every
 * provider for one value and passes all twenty to newInstance, which calls the view model
 * constructor. create only forwards its arguments to the constructor. newInstance lets a caller
 * that already holds the dependencies build the view model without providers. Only the providers
 * persist across calls, so every get() yields a new view model.
 */
package com.dorroria.atresplayer.tv.ui.detail.format;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.FormatDetailPageUseCase;
import com.velrilix.atresplayercore.usecase.usecase.FormatFollowUseCase;
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RemoveByIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;
import com.velrilix.atresplayercore.usecase.usecase.SubscriptionPackagesUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;
import com.velrilix.atresplayercore.usecase.usecase.WatchUseCase;

import app.mapper.LinkMapper;

import javax.inject.Provider;

import app.mapper.ContinueWatchingMapper;
import app.mapper.ImageMapper;
import app.mapper.ItemMapper;
import app.mapper.MetricDataMapper;
import app.mapper.WatchResponseMapper;
import app.mapper.SeasonMapper;
import app.mapper.PurchasesPackageMapper;
import app.mapper.TagMapper;
import app.mapper.TicketMapper;

public final class FormatFactory implements dagger.internal.Factory<FormatDetailViewModel2> {
  private final Provider<AppConfig> launchTracker;

  /**
   * formatUseCase is the only use-case field whose name matches its type. The fields after it are
   * named differently from what they hold, so check the Provider type before reusing one.
   */
  private final Provider<FormatDetailPageUseCase> formatUseCase;

  /**
   * Holds FormatFollowUseCase despite its name. It is passed third, in the slot after
   * formatUseCase.
   */
  private final Provider<FormatFollowUseCase> contentUseCase;

  /**
   * Holds UserSessionUseCase, not anything advertising-related. The advertising dependency,
   * AdvertisingIdUseCase, is in userUseCase.
   */
  private final Provider<UserSessionUseCase> adUseCase;

  private final Provider<RowUseCase> rowUseCase;

  private final Provider<NetworkUseCase> catalogUseCase;

  private final Provider<AdvertisingIdUseCase> userUseCase;

  private final Provider<WatchUseCase> watchUseCase;

  private final Provider<RemoveByIdUseCase> removeByIdUseCase;

  private final Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCase;

  private final Provider<ImageMapper> imageMapper;

  private final Provider<TicketMapper> ticketMapper;

  private final Provider<ItemMapper> itemMapper;

  /**
   * Holds PurchasesPackageMapper under the name sectionMapper. newInstance passes it on in that
   * same slot.
   */
  private final Provider<PurchasesPackageMapper> sectionMapper;

  /**
   * Holds WatchResponseMapper under the name programMapper. It sits between the
   * PurchasesPackageMapper and TagMapper slots.
   */
  private final Provider<WatchResponseMapper> programMapper;

  private final Provider<TagMapper> tagMapper;

  private final Provider<SeasonMapper> seasonMapper;

  private final Provider<MetricDataMapper> metricDataMapper;

  private final Provider<ContinueWatchingMapper> continueWatchingMapper;

  private final Provider<LinkMapper> linkMapper;

  /**
   * Each parameter is stored unchanged and nothing is checked, so a null provider only fails
   * later, when get() calls it.
   */
  public FormatFactory(Provider<AppConfig> launchTracker,
      Provider<FormatDetailPageUseCase> formatUseCase, Provider<FormatFollowUseCase> contentUseCase,
      Provider<UserSessionUseCase> adUseCase, Provider<RowUseCase> rowUseCase,
      Provider<NetworkUseCase> catalogUseCase, Provider<AdvertisingIdUseCase> userUseCase,
      Provider<WatchUseCase> watchUseCase, Provider<RemoveByIdUseCase> removeByIdUseCase,
      Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCase,
      Provider<ImageMapper> imageMapper, Provider<TicketMapper> ticketMapper,
      Provider<ItemMapper> itemMapper, Provider<PurchasesPackageMapper> sectionMapper,
      Provider<WatchResponseMapper> programMapper, Provider<TagMapper> tagMapper,
      Provider<SeasonMapper> seasonMapper, Provider<MetricDataMapper> metricDataMapper,
      Provider<ContinueWatchingMapper> continueWatchingMapper, Provider<LinkMapper> linkMapper) {
    this.launchTracker = launchTracker;
    this.formatUseCase = formatUseCase;
    this.contentUseCase = contentUseCase;
    this.adUseCase = adUseCase;
    this.rowUseCase = rowUseCase;
    this.catalogUseCase = catalogUseCase;
    this.userUseCase = userUseCase;
    this.watchUseCase = watchUseCase;
    this.removeByIdUseCase = removeByIdUseCase;
    this.subscriptionPackagesUseCase = subscriptionPackagesUseCase;
    this.imageMapper = imageMapper;
    this.ticketMapper = ticketMapper;
    this.itemMapper = itemMapper;
    this.sectionMapper = sectionMapper;
    this.programMapper = programMapper;
    this.tagMapper = tagMapper;
    this.seasonMapper = seasonMapper;
    this.metricDataMapper = metricDataMapper;
    this.continueWatchingMapper = continueWatchingMapper;
    this.linkMapper = linkMapper;
  }

  public static FormatFactory create(Provider<AppConfig> launchTrackerProvider,
      Provider<FormatDetailPageUseCase> formatUseCaseProvider,
      Provider<FormatFollowUseCase> contentUseCaseProvider,
      Provider<UserSessionUseCase> adUseCaseProvider,
      Provider<RowUseCase> rowUseCaseProvider,
      Provider<NetworkUseCase> catalogUseCaseProvider,
      Provider<AdvertisingIdUseCase> userUseCaseProvider,
      Provider<WatchUseCase> watchUseCaseProvider,
      Provider<RemoveByIdUseCase> removeByIdUseCaseProvider,
      Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider,
      Provider<ImageMapper> imageMapperProvider, Provider<TicketMapper> ticketMapperProvider,
      Provider<ItemMapper> itemMapperProvider, Provider<PurchasesPackageMapper> sectionMapperProvider,
      Provider<WatchResponseMapper> programMapperProvider, Provider<TagMapper> tagMapperProvider,
      Provider<SeasonMapper> seasonMapperProvider,
      Provider<MetricDataMapper> metricDataMapperProvider,
      Provider<ContinueWatchingMapper> continueWatchingMapperProvider,
      Provider<LinkMapper> linkMapperProvider) {
    // Arguments follow the constructor's order. All twenty Provider types differ, so a swap
    // between this call and the constructor would not compile.
    return new FormatFactory(launchTrackerProvider, formatUseCaseProvider, contentUseCaseProvider, adUseCaseProvider, rowUseCaseProvider, catalogUseCaseProvider, userUseCaseProvider, watchUseCaseProvider, removeByIdUseCaseProvider, subscriptionPackagesUseCaseProvider, imageMapperProvider, ticketMapperProvider, itemMapperProvider, sectionMapperProvider, programMapperProvider, tagMapperProvider, seasonMapperProvider, metricDataMapperProvider, continueWatchingMapperProvider, linkMapperProvider);
  }

  public static FormatDetailViewModel2 newInstance(AppConfig launchTracker,
      FormatDetailPageUseCase formatUseCase, FormatFollowUseCase contentUseCase,
      UserSessionUseCase adUseCase, RowUseCase rowUseCase, NetworkUseCase catalogUseCase,
      AdvertisingIdUseCase userUseCase, WatchUseCase watchUseCase,
      RemoveByIdUseCase removeByIdUseCase,
      SubscriptionPackagesUseCase subscriptionPackagesUseCase, ImageMapper imageMapper,
      TicketMapper ticketMapper, ItemMapper itemMapper, PurchasesPackageMapper sectionMapper,
      WatchResponseMapper programMapper, TagMapper tagMapper, SeasonMapper seasonMapper,
      MetricDataMapper metricDataMapper, ContinueWatchingMapper continueWatchingMapper,
      LinkMapper linkMapper) {
    // Argument order must match FormatDetailViewModel2's constructor. For example, the ImageMapper
    // goes eleventh and the LinkMapper last, mirroring the parameter list above.
    return new FormatDetailViewModel2(launchTracker, formatUseCase, contentUseCase, adUseCase, rowUseCase, catalogUseCase, userUseCase, watchUseCase, removeByIdUseCase, subscriptionPackagesUseCase, imageMapper, ticketMapper, itemMapper, sectionMapper, programMapper, tagMapper, seasonMapper, metricDataMapper, continueWatchingMapper, linkMapper);
  }

  @Override
  public FormatDetailViewModel2 get() {
    // Twenty get() calls run left to right, and one provider failing stops the view model from
    // being built. Adding a dependency means adding a field, a constructor and create parameter, a
    // newInstance parameter and a get() call, all in the same position.
    return newInstance(launchTracker.get(), formatUseCase.get(), contentUseCase.get(), adUseCase.get(), rowUseCase.get(), catalogUseCase.get(), userUseCase.get(), watchUseCase.get(), removeByIdUseCase.get(), subscriptionPackagesUseCase.get(), imageMapper.get(), ticketMapper.get(), itemMapper.get(), sectionMapper.get(), programMapper.get(), tagMapper.get(), seasonMapper.get(), metricDataMapper.get(), continueWatchingMapper.get(), linkMapper.get());
  }
}
