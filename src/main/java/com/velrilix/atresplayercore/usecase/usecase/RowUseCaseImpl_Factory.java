/*
 * Creates RowUseCaseImpl from a ContentRepository, a ChannelUseCase, a ChannelPropertiesStore, a
 * ClearUserDataUseCase and an ImageMapper. Providers captured by the constructor or create() are
 * resolved together in get(). newInstance then passes the values to the RowUseCaseImpl constructor
 * in that same order.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ChannelPropertiesStore;
import com.velrilix.atresplayercore.data.repository.ContentRepository;

import mapper.ImageMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RowUseCaseImpl_Factory implements Factory<RowUseCaseImpl> {
  /**
   * Holds a ContentRepository provider, the same repository type that CategoriesUseCase and
   * ChannelUseCaseImpl receive.
   */
  private final Provider<ContentRepository> atresPlayerRepositoryProvider;

  private final Provider<ChannelUseCase> channelUseCaseProvider;

  /**
   * The ChannelPropertiesStore provider, resolved third, after the channel use case.
   */
  private final Provider<ChannelPropertiesStore> channelPropertyLocalRepositoryProvider;

  private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

  private final Provider<ImageMapper> imageMapperProvider;

  public RowUseCaseImpl_Factory(Provider<ContentRepository> atresPlayerRepositoryProvider,
      Provider<ChannelUseCase> channelUseCaseProvider,
      Provider<ChannelPropertiesStore> channelPropertyLocalRepositoryProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<ImageMapper> imageMapperProvider) {
    this.atresPlayerRepositoryProvider = atresPlayerRepositoryProvider;
    this.channelUseCaseProvider = channelUseCaseProvider;
    this.channelPropertyLocalRepositoryProvider = channelPropertyLocalRepositoryProvider;
    this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
    this.imageMapperProvider = imageMapperProvider;
  }

  @Override
  public RowUseCaseImpl get() {
    // Resolving the ChannelUseCase and ClearUserDataUseCase providers obtains those use cases
    // before this one is constructed. A throw from either leaves no RowUseCaseImpl.
    return newInstance(atresPlayerRepositoryProvider.get(), channelUseCaseProvider.get(), channelPropertyLocalRepositoryProvider.get(), clearUserDataUseCaseProvider.get(), imageMapperProvider.get());
  }

  public static RowUseCaseImpl_Factory create(
      Provider<ContentRepository> atresPlayerRepositoryProvider,
      Provider<ChannelUseCase> channelUseCaseProvider,
      Provider<ChannelPropertiesStore> channelPropertyLocalRepositoryProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<ImageMapper> imageMapperProvider) {
    return new RowUseCaseImpl_Factory(atresPlayerRepositoryProvider, channelUseCaseProvider, channelPropertyLocalRepositoryProvider, clearUserDataUseCaseProvider, imageMapperProvider);
  }

  /**
   * Accepts already resolved values and skips the providers. Parameter order matches the
   * constructor.
   */
  public static RowUseCaseImpl newInstance(ContentRepository atresPlayerRepository,
      ChannelUseCase channelUseCase, ChannelPropertiesStore channelPropertyLocalRepository,
      ClearUserDataUseCase clearUserDataUseCase, ImageMapper imageMapper) {
    return new RowUseCaseImpl(atresPlayerRepository, channelUseCase, channelPropertyLocalRepository, clearUserDataUseCase, imageMapper);
  }
}
