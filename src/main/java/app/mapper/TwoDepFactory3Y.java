/*
 * Dagger factory that builds a DefaultEpgProgramMapper from an ImagesListMapper and a
 * ContentItemMapper. The two providers are stored and resolved when get() runs.
 */
package app.mapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TwoDepFactory3Y implements Factory<DefaultEpgProgramMapper> {
  private final Provider<ImagesListMapper> imagesListMapperProvider;

  private final Provider<ContentItemMapper> contentItemMapperProvider;

  public TwoDepFactory3Y(Provider<ImagesListMapper> imagesListMapperProvider,
      Provider<ContentItemMapper> contentItemMapperProvider) {
    this.imagesListMapperProvider = imagesListMapperProvider;
    this.contentItemMapperProvider = contentItemMapperProvider;
  }

  /**
   * Each call queries both providers again, images list first, and returns a new mapper.
   */
  @Override
  public DefaultEpgProgramMapper get() {
    return newInstance(imagesListMapperProvider.get(), contentItemMapperProvider.get());
  }

  public static TwoDepFactory3Y create(Provider<ImagesListMapper> imagesListMapperProvider,
      Provider<ContentItemMapper> contentItemMapperProvider) {
    return new TwoDepFactory3Y(imagesListMapperProvider, contentItemMapperProvider);
  }

  /**
   * Direct construction for callers that already hold both mappers; the argument order matches the
   * constructor.
   */
  public static DefaultEpgProgramMapper newInstance(ImagesListMapper imagesListMapper,
      ContentItemMapper contentItemMapper) {
    return new DefaultEpgProgramMapper(imagesListMapper, contentItemMapper);
  }
}
