/*
 * Dagger factory that builds a ContentItemMapperImpl around an ImagesListMapper taken from an
 * injected provider, with create() and the constructor only storing that provider.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContentItemMapperImplFactory implements Factory<ContentItemMapperImpl> {
  private final Provider<ImagesListMapper> imagesListMapperProvider;

  public ContentItemMapperImplFactory(Provider<ImagesListMapper> imagesListMapperProvider) {
    this.imagesListMapperProvider = imagesListMapperProvider;
  }

  /**
   * The provider is queried on every call, so whether mappers share one ImagesListMapper is
   * decided by the provider's binding.
   */
  @Override
  public ContentItemMapperImpl get() {
    return newInstance(imagesListMapperProvider.get());
  }

  public static ContentItemMapperImplFactory create(
      Provider<ImagesListMapper> imagesListMapperProvider) {
    return new ContentItemMapperImplFactory(imagesListMapperProvider);
  }

  /**
   * Builds the mapper directly from a ready ImagesListMapper, with no provider.
   */
  public static ContentItemMapperImpl newInstance(ImagesListMapper imagesListMapper) {
    return new ContentItemMapperImpl(imagesListMapper);
  }
}
