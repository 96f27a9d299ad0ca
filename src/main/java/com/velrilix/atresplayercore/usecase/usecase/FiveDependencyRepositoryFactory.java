/*
 * Dagger factory that produces a FormatDetailPageUseCaseImpl from five dependencies: the content
 * repository, the channel-properties store, the clear-user-data use case, the concrete
 * PlayerUseCaseImpl and an image mapper. Nothing is resolved at construction, because the
 * constructor and create() only store providers. Each get() asks every provider once, in field
 * order, and passes the results to newInstance. The result is a new use-case object around
 * whatever the providers return at that moment.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ChannelPropertiesStore;
import com.velrilix.atresplayercore.data.repository.AtresplayerRepository;

import dagger.internal.Factory;

import mapper.ImageMapper;

import javax.inject.Provider;

public final class FiveDependencyRepositoryFactory implements Factory<FormatDetailPageUseCaseImpl> {
  private final Provider<AtresplayerRepository> contentRepositoryProvider;

  private final Provider<ChannelPropertiesStore> channelPropertiesStoreProvider;

  private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

  /**
   * Typed to the concrete PlayerUseCaseImpl rather than to an interface, so the graph has to
   * provide that class itself.
   */
  private final Provider<PlayerUseCaseImpl> playerUseCaseImplProvider;

  private final Provider<ImageMapper> imageMapperProvider;

  public FiveDependencyRepositoryFactory(Provider<AtresplayerRepository> contentRepositoryProvider,
      Provider<ChannelPropertiesStore> channelPropertiesStoreProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<PlayerUseCaseImpl> playerUseCaseImplProvider,
      Provider<ImageMapper> imageMapperProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.channelPropertiesStoreProvider = channelPropertiesStoreProvider;
    this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
    this.playerUseCaseImplProvider = playerUseCaseImplProvider;
    this.imageMapperProvider = imageMapperProvider;
  }

  public static FiveDependencyRepositoryFactory create(
      Provider<AtresplayerRepository> contentRepositoryProvider,
      Provider<ChannelPropertiesStore> channelPropertiesStoreProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<PlayerUseCaseImpl> playerUseCaseImplProvider,
      Provider<ImageMapper> imageMapperProvider) {
    return new FiveDependencyRepositoryFactory(contentRepositoryProvider, channelPropertiesStoreProvider, clearUserDataUseCaseProvider, playerUseCaseImplProvider, imageMapperProvider);
  }

  /**
   * Static, so code that already holds the five objects can build the use case without providers.
   * The argument order must follow the FormatDetailPageUseCaseImpl constructor.
   */
  public static FormatDetailPageUseCaseImpl newInstance(AtresplayerRepository contentRepository,
      ChannelPropertiesStore channelPropertiesStore, ClearUserDataUseCase clearUserDataUseCase,
      PlayerUseCaseImpl playerUseCaseImpl, ImageMapper imageMapper) {
    return new FormatDetailPageUseCaseImpl(contentRepository, channelPropertiesStore, clearUserDataUseCase, playerUseCaseImpl, imageMapper);
  }

  @Override
  public FormatDetailPageUseCaseImpl get() {
    // Resolution order is repository, store, clear-data use case, player use case, then mapper. A
    // provider that throws stops the call before the constructor runs.
    return newInstance(contentRepositoryProvider.get(), channelPropertiesStoreProvider.get(), clearUserDataUseCaseProvider.get(), playerUseCaseImplProvider.get(), imageMapperProvider.get());
  }
}
