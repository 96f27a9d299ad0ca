/*
 * Dagger factory that builds a SearchUseCaseImpl from a search repository, the channel use case, a
 * channel-properties store, the clear-user-data use case and an image mapper. The five providers
 * are stored at construction and left untouched until get(). get() resolves them in field order
 * and forwards the objects to newInstance. Each call therefore yields a separate
 * SearchUseCaseImpl.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ChannelPropertiesStore;
import com.velrilix.atresplayercore.data.repository.SearchRepository;

import dagger.internal.Factory;

import mapper.ImageMapper;

import javax.inject.Provider;

public final class FiveDependencyUseCaseFactory implements Factory<SearchUseCaseImpl> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<ChannelUseCase> channelUseCaseProvider;

  /**
   * This field has the same ChannelPropertiesStore type that FiveDependencyRepositoryFactory
   * requests. Whether both factories receive one shared store depends on how that binding is
   * scoped, not on this class.
   */
  private final Provider<ChannelPropertiesStore> channelPropertyLocalRepositoryProvider;

  private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

  private final Provider<ImageMapper> imageMapperProvider;

  public FiveDependencyUseCaseFactory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<ChannelUseCase> channelUseCaseProvider,
      Provider<ChannelPropertiesStore> channelPropertyLocalRepositoryProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<ImageMapper> imageMapperProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.channelUseCaseProvider = channelUseCaseProvider;
    this.channelPropertyLocalRepositoryProvider = channelPropertyLocalRepositoryProvider;
    this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
    this.imageMapperProvider = imageMapperProvider;
  }

  public static FiveDependencyUseCaseFactory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ChannelUseCase> channelUseCaseProvider,
      Provider<ChannelPropertiesStore> channelPropertyLocalRepositoryProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<ImageMapper> imageMapperProvider) {
    return new FiveDependencyUseCaseFactory(searchRepositoryProvider, channelUseCaseProvider, channelPropertyLocalRepositoryProvider, clearUserDataUseCaseProvider, imageMapperProvider);
  }

  /**
   * This is the single call site of the SearchUseCaseImpl constructor. Parameters keep the
   * constructor's order, so a change to that constructor must be mirrored here and in get().
   */
  public static SearchUseCaseImpl newInstance(SearchRepository searchRepository,
      ChannelUseCase channelUseCase, ChannelPropertiesStore channelPropertyLocalRepository,
      ClearUserDataUseCase clearUserDataUseCase, ImageMapper imageMapper) {
    return new SearchUseCaseImpl(searchRepository, channelUseCase, channelPropertyLocalRepository, clearUserDataUseCase, imageMapper);
  }

  @Override
  public SearchUseCaseImpl get() {
    // The search repository is resolved first and the image mapper last. An exception from any
    // provider leaves the remaining providers uncalled and returns nothing.
    return newInstance(searchRepositoryProvider.get(), channelUseCaseProvider.get(), channelPropertyLocalRepositoryProvider.get(), clearUserDataUseCaseProvider.get(), imageMapperProvider.get());
  }
}
