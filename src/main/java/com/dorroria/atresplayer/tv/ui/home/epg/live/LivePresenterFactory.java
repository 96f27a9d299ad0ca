/*
 * Builds EpgLiveViewModel instances from six dependencies: an AppConfig, a ChannelUseCase and four
 * mappers or parsers. The constructor or create stores the providers. get reads each one once per
 * call and forwards the values, in declaration order, through newInstance to the view model
 * constructor, producing a new view model each time.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.live;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.EnumParser;
import app.mapper.ImagesListMapper;
import app.mapper.ItemMapper;
import app.mapper.LiveItemMapper;

public final class LivePresenterFactory implements Factory<EpgLiveViewModel> {
  private final Provider<AppConfig> launchTrackerProvider;

  private final Provider<ChannelUseCase> useCaseProvider;

  /**
   * These provider names do not describe what they yield: channelUseCaseProvider yields an
   * ImagesListMapper, schedulerProvider an ItemMapper, sectionProvider a LiveItemMapper and
   * tracksProvider an EnumParser.
   */
  private final Provider<ImagesListMapper> channelUseCaseProvider;

  private final Provider<ItemMapper> schedulerProvider;

  private final Provider<LiveItemMapper> sectionProvider;

  private final Provider<EnumParser> tracksProvider;

  public LivePresenterFactory(Provider<AppConfig> launchTrackerProvider,
      Provider<ChannelUseCase> useCaseProvider,
      Provider<ImagesListMapper> channelUseCaseProvider, Provider<ItemMapper> schedulerProvider,
      Provider<LiveItemMapper> sectionProvider, Provider<EnumParser> tracksProvider) {
    this.launchTrackerProvider = launchTrackerProvider;
    this.useCaseProvider = useCaseProvider;
    this.channelUseCaseProvider = channelUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.sectionProvider = sectionProvider;
    this.tracksProvider = tracksProvider;
  }

  public static LivePresenterFactory create(Provider<AppConfig> launchTrackerProvider,
      Provider<ChannelUseCase> useCaseProvider,
      Provider<ImagesListMapper> channelUseCaseProvider, Provider<ItemMapper> schedulerProvider,
      Provider<LiveItemMapper> sectionProvider, Provider<EnumParser> tracksProvider) {
    return new LivePresenterFactory(launchTrackerProvider, useCaseProvider, channelUseCaseProvider, schedulerProvider, sectionProvider, tracksProvider);
  }

  /**
   * Argument order must match the constructor: the ImagesListMapper, named channelUseCase here, is
   * passed third, between the ChannelUseCase and the ItemMapper.
   */
  public static EpgLiveViewModel newInstance(AppConfig launchTracker,
      ChannelUseCase useCase, ImagesListMapper channelUseCase, ItemMapper scheduler,
      LiveItemMapper section, EnumParser tracks) {
    return new EpgLiveViewModel(launchTracker, useCase, channelUseCase, scheduler, section, tracks);
  }

  @Override
  public EpgLiveViewModel get() {
    // If any provider throws, the exception propagates out of get and no EpgLiveViewModel is
    // created.
    return newInstance(launchTrackerProvider.get(), useCaseProvider.get(), channelUseCaseProvider.get(), schedulerProvider.get(), sectionProvider.get(), tracksProvider.get());
  }
}
