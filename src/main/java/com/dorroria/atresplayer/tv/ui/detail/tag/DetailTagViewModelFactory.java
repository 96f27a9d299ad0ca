/*
 * Builds TagDetailViewModel instances for the Dagger graph from four providers: the AppConfig, the
 * PageTagGenreKeywordUseCase, the ItemMapper and the ImageMapper. The graph obtains this factory
 * through create and later calls get, which pulls one value from each provider and hands them to
 * newInstance in constructor order.
 */
package com.dorroria.atresplayer.tv.ui.detail.tag;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.PageTagGenreKeywordUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.ImageMapper;
import app.mapper.ItemMapper;

public final class DetailTagViewModelFactory implements Factory<TagDetailViewModel> {
  private final Provider<AppConfig> launchMetricsTracker;

  private final Provider<PageTagGenreKeywordUseCase> pageTagGenreKeywordUseCase;

  private final Provider<ItemMapper> itemMapper;

  private final Provider<ImageMapper> imageMapper;

  public DetailTagViewModelFactory(Provider<AppConfig> launchMetricsTracker,
      Provider<PageTagGenreKeywordUseCase> pageTagGenreKeywordUseCase,
      Provider<ItemMapper> itemMapper, Provider<ImageMapper> imageMapper) {
    this.launchMetricsTracker = launchMetricsTracker;
    this.pageTagGenreKeywordUseCase = pageTagGenreKeywordUseCase;
    this.itemMapper = itemMapper;
    this.imageMapper = imageMapper;
  }

  @Override
  public TagDetailViewModel get() {
    // A new view model is constructed on every call; whether its four dependencies are fresh or
    // shared is decided by each provider's own binding, not here.
    return newInstance(launchMetricsTracker.get(), pageTagGenreKeywordUseCase.get(), itemMapper.get(), imageMapper.get());
  }

  public static DetailTagViewModelFactory create(
      Provider<AppConfig> launchMetricsTracker,
      Provider<PageTagGenreKeywordUseCase> pageTagGenreKeywordUseCase,
      Provider<ItemMapper> itemMapper, Provider<ImageMapper> imageMapper) {
    return new DetailTagViewModelFactory(launchMetricsTracker, pageTagGenreKeywordUseCase, itemMapper, imageMapper);
  }

  /**
   * Static so code that already holds the dependencies can build the view model without providers;
   * arguments go through unchanged in the order the TagDetailViewModel constructor declares them.
   */
  public static TagDetailViewModel newInstance(AppConfig launchMetricsTracker,
      PageTagGenreKeywordUseCase pageTagGenreKeywordUseCase, ItemMapper itemMapper, ImageMapper imageMapper) {
    return new TagDetailViewModel(launchMetricsTracker, pageTagGenreKeywordUseCase, itemMapper, imageMapper);
  }
}
