/*
 * Builds PlayerViewModelImpl from eight providers: a RowUseCase source, launch config, the
 * network, advertising id and TV device use cases, and item, image and enum mappers. The factory
 * itself only holds providers. get() queries each once per call in field order and feeds
 * newInstance, so every call produces a separate view model. create builds the factory without the
 * constructor, and newInstance builds the view model without providers.
 */
package com.dorroria.atresplayer.tv.ui.player.video;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.EnumParser;
import app.mapper.ImageMapper;
import app.mapper.ItemMapper;

public final class VideoPlayerFactory implements Factory<PlayerViewModelImpl> {
  /**
   * The row use case is the first constructor argument here, ahead of the launch config, unlike
   * the factories that lead with AppConfig.
   */
  private final Provider<RowUseCase> sourceProvider;

  private final Provider<AppConfig> launchMetricsProvider;

  private final Provider<NetworkUseCase> networkUseCaseProvider;

  private final Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider;

  private final Provider<TvDeviceUseCase> tvDeviceUseCaseProvider;

  private final Provider<ItemMapper> itemMapperProvider;

  private final Provider<ImageMapper> imageMapperProvider;

  private final Provider<EnumParser> enumParserProvider;

  /**
   * Providers are kept unchanged and unchecked, and nothing is resolved until get().
   */
  public VideoPlayerFactory(Provider<RowUseCase> sourceProvider,
      Provider<AppConfig> launchMetricsProvider,
      Provider<NetworkUseCase> networkUseCaseProvider,
      Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider,
      Provider<TvDeviceUseCase> tvDeviceUseCaseProvider,
      Provider<ItemMapper> itemMapperProvider, Provider<ImageMapper> imageMapperProvider,
      Provider<EnumParser> enumParserProvider) {
    this.sourceProvider = sourceProvider;
    this.launchMetricsProvider = launchMetricsProvider;
    this.networkUseCaseProvider = networkUseCaseProvider;
    this.advertisingIdUseCaseProvider = advertisingIdUseCaseProvider;
    this.tvDeviceUseCaseProvider = tvDeviceUseCaseProvider;
    this.itemMapperProvider = itemMapperProvider;
    this.imageMapperProvider = imageMapperProvider;
    this.enumParserProvider = enumParserProvider;
  }

  @Override
  public PlayerViewModelImpl get() {
    // All eight argument types differ, so a misordered call fails at compile time. A provider that
    // throws aborts the call before the view model exists, and providers later in the list are not
    // queried.
    return newInstance(sourceProvider.get(), launchMetricsProvider.get(), networkUseCaseProvider.get(), advertisingIdUseCaseProvider.get(), tvDeviceUseCaseProvider.get(), itemMapperProvider.get(), imageMapperProvider.get(), enumParserProvider.get());
  }

  public static VideoPlayerFactory create(Provider<RowUseCase> sourceProvider,
      Provider<AppConfig> launchMetricsProvider,
      Provider<NetworkUseCase> networkUseCaseProvider,
      Provider<AdvertisingIdUseCase> advertisingIdUseCaseProvider,
      Provider<TvDeviceUseCase> tvDeviceUseCaseProvider,
      Provider<ItemMapper> itemMapperProvider, Provider<ImageMapper> imageMapperProvider,
      Provider<EnumParser> enumParserProvider) {
    return new VideoPlayerFactory(sourceProvider, launchMetricsProvider, networkUseCaseProvider, advertisingIdUseCaseProvider, tvDeviceUseCaseProvider, itemMapperProvider, imageMapperProvider, enumParserProvider);
  }

  /**
   * Direct construction path, also used by get(); it only forwards the arguments in order.
   */
  public static PlayerViewModelImpl newInstance(RowUseCase source,
      AppConfig launchMetrics, NetworkUseCase networkUseCase,
      AdvertisingIdUseCase advertisingIdUseCase, TvDeviceUseCase tvDeviceUseCase,
      ItemMapper itemMapper, ImageMapper imageMapper, EnumParser enumParser) {
    return new PlayerViewModelImpl(source, launchMetrics, networkUseCase, advertisingIdUseCase, tvDeviceUseCase, itemMapper, imageMapper, enumParser);
  }
}
