/*
 * Dagger factory for LiveItemMapperImpl, whose only dependency is an ImagesListMapper taken from a
 * stored provider at get() time.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LiveItemMapperImplFactory implements Factory<LiveItemMapperImpl> {
  private final Provider<ImagesListMapper> imagesListMapperProvider;

  public LiveItemMapperImplFactory(Provider<ImagesListMapper> imagesListMapperProvider) {
    this.imagesListMapperProvider = imagesListMapperProvider;
  }

  /**
   * The provider is asked again on every call, so whether mappers share one ImagesListMapper
   * depends on its binding.
   */
  @Override
  public LiveItemMapperImpl get() {
    return newInstance(imagesListMapperProvider.get());
  }

  public static LiveItemMapperImplFactory create(Provider<ImagesListMapper> imagesListMapperProvider) {
    return new LiveItemMapperImplFactory(imagesListMapperProvider);
  }

  /**
   * Direct construction from an ImagesListMapper, with no provider.
   */
  public static LiveItemMapperImpl newInstance(ImagesListMapper imagesListMapper) {
    return new LiveItemMapperImpl(imagesListMapper);
  }
}
