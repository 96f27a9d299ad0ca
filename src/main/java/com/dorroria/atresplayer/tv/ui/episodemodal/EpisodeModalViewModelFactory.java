/*
 * Creates EpisodeModalViewModelImpl instances from three providers: the AppConfig, the
 * PageContentUseCase and the PageEpisodeMapper. Callers obtain the factory from create and call
 * get, which resolves each provider once and delegates to newInstance, the only place in this
 * factory where the constructor is invoked.
 */
package com.dorroria.atresplayer.tv.ui.episodemodal;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.PageContentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.PageEpisodeMapper;

public final class EpisodeModalViewModelFactory implements Factory<EpisodeModalViewModelImpl> {
  private final Provider<AppConfig> launchMetricsTracker;

  private final Provider<PageContentUseCase> pageContentUseCase;

  private final Provider<PageEpisodeMapper> pageEpisodeMapper;

  public EpisodeModalViewModelFactory(Provider<AppConfig> launchMetricsTracker,
      Provider<PageContentUseCase> pageContentUseCase,
      Provider<PageEpisodeMapper> pageEpisodeMapper) {
    this.launchMetricsTracker = launchMetricsTracker;
    this.pageContentUseCase = pageContentUseCase;
    this.pageEpisodeMapper = pageEpisodeMapper;
  }

  @Override
  public EpisodeModalViewModelImpl get() {
    // Every call builds a separate view model; the three dependencies are resolved left to right
    // just before construction, and an exception from any provider propagates before the view
    // model exists.
    return newInstance(launchMetricsTracker.get(), pageContentUseCase.get(), pageEpisodeMapper.get());
  }

  public static EpisodeModalViewModelFactory create(
      Provider<AppConfig> launchMetricsTracker,
      Provider<PageContentUseCase> pageContentUseCase,
      Provider<PageEpisodeMapper> pageEpisodeMapper) {
    return new EpisodeModalViewModelFactory(launchMetricsTracker, pageContentUseCase, pageEpisodeMapper);
  }

  /**
   * Public and static so the dependencies can be passed in directly, bypassing the providers; the
   * order matches the EpisodeModalViewModelImpl constructor.
   */
  public static EpisodeModalViewModelImpl newInstance(AppConfig launchMetricsTracker,
      PageContentUseCase pageContentUseCase, PageEpisodeMapper pageEpisodeMapper) {
    return new EpisodeModalViewModelImpl(launchMetricsTracker, pageContentUseCase, pageEpisodeMapper);
  }
}
