/*
 * Builds OriginalsViewModel2 instances from ten providers. The constructor stores them, get()
 * resolves each one once per call and passes the values to newInstance, and newInstance hands them
 * to the view model constructor in the same order. create is a static shortcut for the
 * constructor, and newInstance can be used directly with resolved values when no providers are at
 * hand. The dependencies mix use cases from the core library with mappers from the app mapper
 * package.
 */
package com.dorroria.atresplayer.tv.ui.home.originals;

import app.mapper.EnumParser;
import app.mapper.ImageMapper;
import app.mapper.ItemMapper;
import app.mapper.MetricDataMapper;
import app.mapper.LinkMapper;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase;
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OriginalsPresenterFactory implements Factory<OriginalsViewModel2> {
  private final Provider<AppConfig> launchMetrics;

  private final Provider<ChannelUseCase> contentUseCase;

  private final Provider<RowUseCase> rowUseCase;

  private final Provider<NetworkUseCase> seasonUseCase;

  private final Provider<AdvertisingIdUseCase> favoritesUseCase;

  /**
   * Supplies an ItemMapper, the sixth constructor argument.
   */
  private final Provider<ItemMapper> trackingUseCase;

  /**
   * Supplies a LinkMapper, the seventh argument.
   */
  private final Provider<LinkMapper> profileUseCase;

  /**
   * Supplies a MetricDataMapper, the eighth argument.
   */
  private final Provider<MetricDataMapper> sessionUseCase;

  /**
   * Supplies an ImageMapper, the ninth argument.
   */
  private final Provider<ImageMapper> settingsUseCase;

  /**
   * Supplies the EnumParser, which is passed last.
   */
  private final Provider<EnumParser> errorUseCase;

  public OriginalsPresenterFactory(Provider<AppConfig> launchMetrics,
      Provider<ChannelUseCase> contentUseCase, Provider<RowUseCase> rowUseCase,
      Provider<NetworkUseCase> seasonUseCase, Provider<AdvertisingIdUseCase> favoritesUseCase,
      Provider<ItemMapper> trackingUseCase, Provider<LinkMapper> profileUseCase,
      Provider<MetricDataMapper> sessionUseCase, Provider<ImageMapper> settingsUseCase,
      Provider<EnumParser> errorUseCase) {
    this.launchMetrics = launchMetrics;
    this.contentUseCase = contentUseCase;
    this.rowUseCase = rowUseCase;
    this.seasonUseCase = seasonUseCase;
    this.favoritesUseCase = favoritesUseCase;
    this.trackingUseCase = trackingUseCase;
    this.profileUseCase = profileUseCase;
    this.sessionUseCase = sessionUseCase;
    this.settingsUseCase = settingsUseCase;
    this.errorUseCase = errorUseCase;
  }

  @Override
  public OriginalsViewModel2 get() {
    // Each call resolves all ten providers in argument order, left to right, and yields a new
    // OriginalsViewModel2. Nothing is cached in this factory.
    return newInstance(launchMetrics.get(), contentUseCase.get(), rowUseCase.get(), seasonUseCase.get(), favoritesUseCase.get(), trackingUseCase.get(), profileUseCase.get(), sessionUseCase.get(), settingsUseCase.get(), errorUseCase.get());
  }

  public static OriginalsPresenterFactory create(Provider<AppConfig> launchMetrics,
      Provider<ChannelUseCase> contentUseCase, Provider<RowUseCase> rowUseCase,
      Provider<NetworkUseCase> seasonUseCase, Provider<AdvertisingIdUseCase> favoritesUseCase,
      Provider<ItemMapper> trackingUseCase, Provider<LinkMapper> profileUseCase,
      Provider<MetricDataMapper> sessionUseCase, Provider<ImageMapper> settingsUseCase,
      Provider<EnumParser> errorUseCase) {
    return new OriginalsPresenterFactory(launchMetrics, contentUseCase, rowUseCase, seasonUseCase, favoritesUseCase, trackingUseCase, profileUseCase, sessionUseCase, settingsUseCase, errorUseCase);
  }

  public static OriginalsViewModel2 newInstance(AppConfig launchMetrics,
      ChannelUseCase contentUseCase, RowUseCase rowUseCase, NetworkUseCase seasonUseCase,
      AdvertisingIdUseCase favoritesUseCase, ItemMapper trackingUseCase,
      LinkMapper profileUseCase, MetricDataMapper sessionUseCase, ImageMapper settingsUseCase,
      EnumParser errorUseCase) {
    // Argument positions must follow the OriginalsViewModel2 constructor exactly.
    return new OriginalsViewModel2(launchMetrics, contentUseCase, rowUseCase, seasonUseCase, favoritesUseCase, trackingUseCase, profileUseCase, sessionUseCase, settingsUseCase, errorUseCase);
  }
}
