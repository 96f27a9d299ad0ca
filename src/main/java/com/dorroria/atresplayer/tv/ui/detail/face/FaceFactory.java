/*
 * Supplies FacePageViewModel objects through Dagger's Factory contract. It holds seven Providers,
 * and each get() takes one value from each and hands them to newInstance, which calls the view
 * model constructor. create only forwards its providers to the constructor. Only the stored
 * providers persist between calls, so every get() builds a new view model, and newInstance also
 * lets a caller build one from dependencies it already has.
 */
package com.dorroria.atresplayer.tv.ui.detail.face;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.AdvertisingIdUseCase;
import com.velrilix.atresplayercore.usecase.usecase.FacePageUseCase;
import com.velrilix.atresplayercore.usecase.usecase.NetworkUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.ImageMapper;
import app.mapper.ItemMapper;

public final class FaceFactory implements Factory<FacePageViewModel> {
  /**
   * The field names do not describe their types. contentUseCase holds RowUseCase, catalogUseCase
   * holds NetworkUseCase, userUseCase holds AdvertisingIdUseCase, viewModelFactoryProvider holds
   * ItemMapper and resourceProvider holds ImageMapper.
   */
  private final Provider<AppConfig> launchTracker;

  private final Provider<FacePageUseCase> faceUseCase;

  private final Provider<RowUseCase> contentUseCase;

  private final Provider<NetworkUseCase> catalogUseCase;

  private final Provider<AdvertisingIdUseCase> userUseCase;

  private final Provider<ItemMapper> viewModelFactoryProvider;

  private final Provider<ImageMapper> resourceProvider;

  public FaceFactory(Provider<AppConfig> launchTracker,
      Provider<FacePageUseCase> faceUseCase, Provider<RowUseCase> contentUseCase,
      Provider<NetworkUseCase> catalogUseCase, Provider<AdvertisingIdUseCase> userUseCase,
      Provider<ItemMapper> viewModelFactoryProvider, Provider<ImageMapper> resourceProvider) {
    this.launchTracker = launchTracker;
    this.faceUseCase = faceUseCase;
    this.contentUseCase = contentUseCase;
    this.catalogUseCase = catalogUseCase;
    this.userUseCase = userUseCase;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.resourceProvider = resourceProvider;
  }

  public static FaceFactory create(Provider<AppConfig> launchTrackerProvider,
      Provider<FacePageUseCase> faceUseCaseProvider, Provider<RowUseCase> contentUseCaseProvider,
      Provider<NetworkUseCase> catalogUseCaseProvider,
      Provider<AdvertisingIdUseCase> userUseCaseProvider,
      Provider<ItemMapper> viewModelFactoryProviderProvider,
      Provider<ImageMapper> resourceProviderProvider) {
    // The providers are passed in the constructor's order. Each has a distinct Provider type, so a
    // reordering here would not compile.
    return new FaceFactory(launchTrackerProvider, faceUseCaseProvider, contentUseCaseProvider, catalogUseCaseProvider, userUseCaseProvider, viewModelFactoryProviderProvider, resourceProviderProvider);
  }

  public static FacePageViewModel newInstance(AppConfig launchTracker,
      FacePageUseCase faceUseCase, RowUseCase contentUseCase, NetworkUseCase catalogUseCase,
      AdvertisingIdUseCase userUseCase, ItemMapper itemMapper, ImageMapper imageMapper) {
    return new FacePageViewModel(launchTracker, faceUseCase, contentUseCase, catalogUseCase, userUseCase, itemMapper, imageMapper);
  }

  @Override
  public FacePageViewModel get() {
    // Each get() fetches every dependency once, in the order FacePageViewModel's constructor takes
    // them. Whether those values are new objects or shared ones depends on the providers supplied.
    return newInstance(launchTracker.get(), faceUseCase.get(), contentUseCase.get(), catalogUseCase.get(), userUseCase.get(), viewModelFactoryProvider.get(), resourceProvider.get());
  }
}
