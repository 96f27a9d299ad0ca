/*
 * Supplies GenericRowViewModel2 for the Dagger graph from ten providers: the AppConfig, five use
 * cases (section, row, channel, network and advertising id) and four mapping helpers
 * (ChannelPropertyMapper, ItemMapper, ImageMapper and EnumParser). create and the constructor only
 * store the providers; nothing is resolved until get, which queries each one and hands the results
 * to newInstance. Within this factory the GenericRowViewModel2 constructor is reached only through
 * newInstance, so a change to its parameter list has to be mirrored in the fields, the
 * constructor, create, get and newInstance together.
 */
package com.dorroria.atresplayer.tv.ui.genericrow;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase;
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;
import com.velrilix.atresplayercore.usecase.usecase.SectionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.ChannelPropertyMapper;
import app.mapper.EnumParser;
import app.mapper.ImageMapper;
import app.mapper.ItemMapper;

public final class GenericRowViewModelFactory implements Factory<GenericRowViewModel2> {
  private final Provider<AppConfig> launchMetricsTracker;

  private final Provider<SectionUseCase> sectionUseCase;

  private final Provider<RowUseCase> rowUseCase;

  private final Provider<ChannelUseCase> channelUseCase;

  private final Provider<NetworkUseCase> networkUseCase;

  private final Provider<AdvertisingIdUseCase> advertisingIdUseCase;

  private final Provider<ChannelPropertyMapper> channelPropertyMapper;

  private final Provider<ItemMapper> itemMapper;

  private final Provider<ImageMapper> imageMapper;

  private final Provider<EnumParser> enumParser;

  /**
   * Stores the providers without calling them, so building the factory creates no dependencies;
   * the parameter order here is the order in which create passes them in.
   */
  public GenericRowViewModelFactory(Provider<AppConfig> launchMetricsTracker,
      Provider<SectionUseCase> sectionUseCase, Provider<RowUseCase> rowUseCase,
      Provider<ChannelUseCase> channelUseCase, Provider<NetworkUseCase> networkUseCase,
      Provider<AdvertisingIdUseCase> advertisingIdUseCase,
      Provider<ChannelPropertyMapper> channelPropertyMapper, Provider<ItemMapper> itemMapper,
      Provider<ImageMapper> imageMapper, Provider<EnumParser> enumParser) {
    this.launchMetricsTracker = launchMetricsTracker;
    this.sectionUseCase = sectionUseCase;
    this.rowUseCase = rowUseCase;
    this.channelUseCase = channelUseCase;
    this.networkUseCase = networkUseCase;
    this.advertisingIdUseCase = advertisingIdUseCase;
    this.channelPropertyMapper = channelPropertyMapper;
    this.itemMapper = itemMapper;
    this.imageMapper = imageMapper;
    this.enumParser = enumParser;
  }

  @Override
  public GenericRowViewModel2 get() {
    // Resolves the ten providers left to right in constructor-parameter order and builds a new
    // GenericRowViewModel2; a provider that throws stops the call before the view model is
    // constructed, and the providers already resolved are not rolled back.
    return newInstance(launchMetricsTracker.get(), sectionUseCase.get(), rowUseCase.get(), channelUseCase.get(), networkUseCase.get(), advertisingIdUseCase.get(), channelPropertyMapper.get(), itemMapper.get(), imageMapper.get(), enumParser.get());
  }

  public static GenericRowViewModelFactory create(
      Provider<AppConfig> launchMetricsTracker,
      Provider<SectionUseCase> sectionUseCase, Provider<RowUseCase> rowUseCase,
      Provider<ChannelUseCase> channelUseCase, Provider<NetworkUseCase> networkUseCase,
      Provider<AdvertisingIdUseCase> advertisingIdUseCase,
      Provider<ChannelPropertyMapper> channelPropertyMapper, Provider<ItemMapper> itemMapper,
      Provider<ImageMapper> imageMapper, Provider<EnumParser> enumParser) {
    return new GenericRowViewModelFactory(launchMetricsTracker, sectionUseCase, rowUseCase, channelUseCase, networkUseCase, advertisingIdUseCase, channelPropertyMapper, itemMapper, imageMapper, enumParser);
  }

  /**
   * Static entry point for callers that already hold the dependencies; the arguments are passed
   * through unchanged, in the order the GenericRowViewModel2 constructor declares them.
   */
  public static GenericRowViewModel2 newInstance(AppConfig launchMetricsTracker,
      SectionUseCase sectionUseCase, RowUseCase rowUseCase, ChannelUseCase channelUseCase,
      NetworkUseCase networkUseCase, AdvertisingIdUseCase advertisingIdUseCase,
      ChannelPropertyMapper channelPropertyMapper, ItemMapper itemMapper, ImageMapper imageMapper,
      EnumParser enumParser) {
    return new GenericRowViewModel2(launchMetricsTracker, sectionUseCase, rowUseCase, channelUseCase, networkUseCase, advertisingIdUseCase, channelPropertyMapper, itemMapper, imageMapper, enumParser);
  }
}
