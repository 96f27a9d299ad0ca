/*
 * Builds TagGenreViewModel instances from nine providers: the AppConfig, the
 * PageTagGenreKeywordUseCase, use cases for rows, channels, network and advertising id, and the
 * ItemMapper, ImageMapper and EnumParser. It needs the same row, channel, network and
 * advertising-id use case types and three of the same mapper types as GenericRowViewModelFactory,
 * but takes the tag, genre and keyword page use case in place of SectionUseCase and has no
 * ChannelPropertyMapper. Providers are held untouched until get, which resolves them and forwards
 * the results to newInstance.
 */
package com.dorroria.atresplayer.tv.ui.genre;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase;
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase;
import com.velrilix.atresplayercore.usecase.usecase.PageTagGenreKeywordUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.EnumParser;
import app.mapper.ImageMapper;
import app.mapper.ItemMapper;

public final class GenreViewModelFactory implements Factory<TagGenreViewModel> {
  private final Provider<AppConfig> launchMetricsTracker;

  /**
   * Named tagGenreKeywordUseCase here while DetailTagViewModelFactory calls a provider of the same
   * PageTagGenreKeywordUseCase type pageTagGenreKeywordUseCase; injection goes by type, since
   * neither is qualified.
   */
  private final Provider<PageTagGenreKeywordUseCase> tagGenreKeywordUseCase;

  private final Provider<RowUseCase> rowUseCase;

  private final Provider<ChannelUseCase> channelUseCase;

  private final Provider<NetworkUseCase> networkUseCase;

  private final Provider<AdvertisingIdUseCase> advertisingIdUseCase;

  private final Provider<ItemMapper> itemMapper;

  private final Provider<ImageMapper> imageMapper;

  private final Provider<EnumParser> enumParser;

  public GenreViewModelFactory(Provider<AppConfig> launchMetricsTracker,
      Provider<PageTagGenreKeywordUseCase> tagGenreKeywordUseCase,
      Provider<RowUseCase> rowUseCase, Provider<ChannelUseCase> channelUseCase,
      Provider<NetworkUseCase> networkUseCase, Provider<AdvertisingIdUseCase> advertisingIdUseCase,
      Provider<ItemMapper> itemMapper, Provider<ImageMapper> imageMapper,
      Provider<EnumParser> enumParser) {
    this.launchMetricsTracker = launchMetricsTracker;
    this.tagGenreKeywordUseCase = tagGenreKeywordUseCase;
    this.rowUseCase = rowUseCase;
    this.channelUseCase = channelUseCase;
    this.networkUseCase = networkUseCase;
    this.advertisingIdUseCase = advertisingIdUseCase;
    this.itemMapper = itemMapper;
    this.imageMapper = imageMapper;
    this.enumParser = enumParser;
  }

  @Override
  public TagGenreViewModel get() {
    // Each call queries all nine providers in parameter order and returns a new view model; an
    // exception from any provider propagates before construction.
    return newInstance(launchMetricsTracker.get(), tagGenreKeywordUseCase.get(), rowUseCase.get(), channelUseCase.get(), networkUseCase.get(), advertisingIdUseCase.get(), itemMapper.get(), imageMapper.get(), enumParser.get());
  }

  public static GenreViewModelFactory create(
      Provider<AppConfig> launchMetricsTracker,
      Provider<PageTagGenreKeywordUseCase> tagGenreKeywordUseCase,
      Provider<RowUseCase> rowUseCase, Provider<ChannelUseCase> channelUseCase,
      Provider<NetworkUseCase> networkUseCase, Provider<AdvertisingIdUseCase> advertisingIdUseCase,
      Provider<ItemMapper> itemMapper, Provider<ImageMapper> imageMapper,
      Provider<EnumParser> enumParser) {
    return new GenreViewModelFactory(launchMetricsTracker, tagGenreKeywordUseCase, rowUseCase, channelUseCase, networkUseCase, advertisingIdUseCase, itemMapper, imageMapper, enumParser);
  }

  /**
   * Static so the view model can be built from dependencies already resolved; the argument order
   * follows the TagGenreViewModel constructor.
   */
  public static TagGenreViewModel newInstance(AppConfig launchMetricsTracker,
      PageTagGenreKeywordUseCase tagGenreKeywordUseCase, RowUseCase rowUseCase,
      ChannelUseCase channelUseCase, NetworkUseCase networkUseCase,
      AdvertisingIdUseCase advertisingIdUseCase, ItemMapper itemMapper, ImageMapper imageMapper,
      EnumParser enumParser) {
    return new TagGenreViewModel(launchMetricsTracker, tagGenreKeywordUseCase, rowUseCase, channelUseCase, networkUseCase, advertisingIdUseCase, itemMapper, imageMapper, enumParser);
  }
}
