/*
 * Assembles ChannelUseCaseImpl from seven dependencies: the content, channel-properties and
 * user-data repositories, a ChannelPropertiesStore, a CategoryUseCase, a ClearUserDataUseCase and
 * an ImageMapper. Every dependency is kept as a Provider and resolved only inside get(), which
 * feeds them in a fixed order to newInstance. Two of the inputs are themselves use cases, so
 * building a ChannelUseCaseImpl also resolves them through their own providers.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ChannelPropertiesRepository;
import com.velrilix.atresplayercore.data.repository.ChannelPropertiesStore;
import com.velrilix.atresplayercore.data.repository.ContentRepository;
import com.velrilix.atresplayercore.data.repository.UserDataRepository;

import mapper.ImageMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelUseCaseImpl_Factory implements Factory<ChannelUseCaseImpl> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  /**
   * The repository and the store are separate types with separate providers, even though both
   * concern channel properties. Keep them apart when editing the parameter lists.
   */
  private final Provider<ChannelPropertiesRepository> channelPropertiesRepositoryProvider;

  private final Provider<ChannelPropertiesStore> channelPropertiesStoreProvider;

  private final Provider<CategoryUseCase> categoryUseCaseProvider;

  /**
   * Resolved on each get(), after the category use case and before the user data repository.
   */
  private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<ImageMapper> imageMapperProvider;

  public ChannelUseCaseImpl_Factory(Provider<ContentRepository> contentRepositoryProvider,
      Provider<ChannelPropertiesRepository> channelPropertiesRepositoryProvider,
      Provider<ChannelPropertiesStore> channelPropertiesStoreProvider,
      Provider<CategoryUseCase> categoryUseCaseProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ImageMapper> imageMapperProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.channelPropertiesRepositoryProvider = channelPropertiesRepositoryProvider;
    this.channelPropertiesStoreProvider = channelPropertiesStoreProvider;
    this.categoryUseCaseProvider = categoryUseCaseProvider;
    this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.imageMapperProvider = imageMapperProvider;
  }

  @Override
  public ChannelUseCaseImpl get() {
    // One get() call resolves all seven providers left to right and returns a new
    // ChannelUseCaseImpl. A failure in any provider aborts the call before the constructor runs.
    return newInstance(contentRepositoryProvider.get(), channelPropertiesRepositoryProvider.get(), channelPropertiesStoreProvider.get(), categoryUseCaseProvider.get(), clearUserDataUseCaseProvider.get(), userDataRepositoryProvider.get(), imageMapperProvider.get());
  }

  public static ChannelUseCaseImpl_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ChannelPropertiesRepository> channelPropertiesRepositoryProvider,
      Provider<ChannelPropertiesStore> channelPropertiesStoreProvider,
      Provider<CategoryUseCase> categoryUseCaseProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ImageMapper> imageMapperProvider) {
    return new ChannelUseCaseImpl_Factory(contentRepositoryProvider, channelPropertiesRepositoryProvider, channelPropertiesStoreProvider, categoryUseCaseProvider, clearUserDataUseCaseProvider, userDataRepositoryProvider, imageMapperProvider);
  }

  /**
   * Parameter order mirrors the ChannelUseCaseImpl constructor exactly. get() and create() follow
   * the same order, so a change to the constructor has to be applied to all three.
   */
  public static ChannelUseCaseImpl newInstance(ContentRepository contentRepository,
      ChannelPropertiesRepository channelPropertiesRepository,
      ChannelPropertiesStore channelPropertiesStore, CategoryUseCase categoryUseCase,
      ClearUserDataUseCase clearUserDataUseCase, UserDataRepository userDataRepository,
      ImageMapper imageMapper) {
    return new ChannelUseCaseImpl(contentRepository, channelPropertiesRepository, channelPropertiesStore, categoryUseCase, clearUserDataUseCase, userDataRepository, imageMapper);
  }
}
