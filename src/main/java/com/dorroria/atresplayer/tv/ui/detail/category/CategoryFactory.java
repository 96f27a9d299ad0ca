/*
 * Supplies CategoryDetailViewModel objects through Dagger's Factory contract by storing seven
 * Providers and, on each get(), taking one value from each and passing them to newInstance. The
 * static create method and the public constructor do the same wiring. newInstance builds the view
 * model directly from dependencies a caller already holds. Only the stored providers persist
 * between calls, so every get() constructs a new view model.
 */
package com.dorroria.atresplayer.tv.ui.detail.category;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase;
import com.velrilix.atresplayercore.usecase.usecase.PageTagGenreKeywordUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.ImageMapper;
import app.mapper.ItemMapper;

public final class CategoryFactory implements Factory<CategoryDetailViewModel> {
  /**
   * Providers are stored instead of their values, so no dependency is fetched until get() runs. Go
   * by the types, not the field names: viewModelFactoryProvider supplies the ItemMapper and
   * resourceProvider supplies the ImageMapper.
   */
  private final Provider<AppConfig> launchTracker;

  private final Provider<RowUseCase> contentUseCase;

  private final Provider<NetworkUseCase> catalogUseCase;

  private final Provider<AdvertisingIdUseCase> userUseCase;

  private final Provider<PageTagGenreKeywordUseCase> feedUseCase;

  private final Provider<ItemMapper> viewModelFactoryProvider;

  private final Provider<ImageMapper> resourceProvider;

  public CategoryFactory(Provider<AppConfig> launchTracker,
      Provider<RowUseCase> contentUseCase, Provider<NetworkUseCase> catalogUseCase,
      Provider<AdvertisingIdUseCase> userUseCase, Provider<PageTagGenreKeywordUseCase> feedUseCase,
      Provider<ItemMapper> viewModelFactoryProvider, Provider<ImageMapper> resourceProvider) {
    this.launchTracker = launchTracker;
    this.contentUseCase = contentUseCase;
    this.catalogUseCase = catalogUseCase;
    this.userUseCase = userUseCase;
    this.feedUseCase = feedUseCase;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.resourceProvider = resourceProvider;
  }

  public static CategoryFactory create(Provider<AppConfig> launchTrackerProvider,
      Provider<RowUseCase> contentUseCaseProvider, Provider<NetworkUseCase> catalogUseCaseProvider,
      Provider<AdvertisingIdUseCase> userUseCaseProvider,
      Provider<PageTagGenreKeywordUseCase> feedUseCaseProvider,
      Provider<ItemMapper> viewModelFactoryProviderProvider,
      Provider<ImageMapper> resourceProviderProvider) {
    // The arguments match the constructor's order. All seven Provider types differ, so a swapped
    // argument fails to compile instead of wiring the wrong dependency.
    return new CategoryFactory(launchTrackerProvider, contentUseCaseProvider, catalogUseCaseProvider, userUseCaseProvider, feedUseCaseProvider, viewModelFactoryProviderProvider, resourceProviderProvider);
  }

  public static CategoryDetailViewModel newInstance(AppConfig launchTracker,
      RowUseCase contentUseCase, NetworkUseCase catalogUseCase, AdvertisingIdUseCase userUseCase,
      PageTagGenreKeywordUseCase feedUseCase, ItemMapper itemMapper, ImageMapper imageMapper) {
    return new CategoryDetailViewModel(launchTracker, contentUseCase, catalogUseCase, userUseCase, feedUseCase, itemMapper, imageMapper);
  }

  @Override
  public CategoryDetailViewModel get() {
    // Calls each provider's get() exactly once, left to right, in the view model constructor's
    // order. A provider that was null at construction throws a NullPointerException here.
    return newInstance(launchTracker.get(), contentUseCase.get(), catalogUseCase.get(), userUseCase.get(), feedUseCase.get(), viewModelFactoryProvider.get(), resourceProvider.get());
  }
}
