/*
 * Dagger factory producing ImageMapperImpl objects, each built around an ImagesListMapper fetched
 * from the stored provider.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RowConfiguration implements Factory<ImageMapperImpl> {
  private final Provider<ImagesListMapper> imagesListMapperProvider;

  public RowConfiguration(Provider<ImagesListMapper> imagesListMapperProvider) {
    this.imagesListMapperProvider = imagesListMapperProvider;
  }

  /**
   * Each call returns a new mapper and asks the provider again; whether the ImagesListMapper is
   * shared depends on how it is bound.
   */
  @Override
  public ImageMapperImpl get() {
    return newInstance(imagesListMapperProvider.get());
  }

  public static RowConfiguration create(Provider<ImagesListMapper> imagesListMapperProvider) {
    return new RowConfiguration(imagesListMapperProvider);
  }

  /**
   * Builds the mapper directly when an ImagesListMapper is already held.
   */
  public static ImageMapperImpl newInstance(ImagesListMapper imagesListMapper) {
    return new ImageMapperImpl(imagesListMapper);
  }
}
