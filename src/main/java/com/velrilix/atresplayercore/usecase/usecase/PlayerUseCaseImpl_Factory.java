/*
 * Assembles PlayerUseCaseImpl from eleven dependencies. These are a PlayerPageRepository, a
 * ChannelPropertiesStore, six use cases (TV device, login, subscription packages, user session,
 * Android TV and channels) and three mappers (images, episode packages and categories). All are
 * held as Providers from the constructor or create() until get(), which resolves them in parameter
 * order and passes them to newInstance. Because six inputs are use cases, one get() also resolves
 * each of those use cases through its own provider.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ChannelPropertiesStore;
import com.velrilix.atresplayercore.data.repository.PlayerPageRepository;

import mapper.CategoryMapper;
import mapper.EpisodePackageMapper;
import mapper.ImageMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerUseCaseImpl_Factory implements Factory<PlayerUseCaseImpl> {
  private final Provider<PlayerPageRepository> playerPageRepositoryProvider;

  /**
   * The channel properties store, which ChannelUseCaseImpl_Factory and RowUseCaseImpl_Factory also
   * take. It is a separate provider here, so whether one instance is shared depends on its
   * binding.
   */
  private final Provider<ChannelPropertiesStore> channelPropertiesStoreProvider;

  private final Provider<TvDeviceUseCase> tvDeviceUseCaseProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider;

  private final Provider<UserSessionUseCase> userSessionUseCaseProvider;

  private final Provider<AndroidTvUseCase> androidTvUseCaseProvider;

  /**
   * The channel use case is resolved after the Android TV use case and before the three mappers.
   */
  private final Provider<ChannelUseCase> channelUseCaseProvider;

  /**
   * ImageMapper is also injected into ChannelUseCaseImpl and RowUseCaseImpl through their own
   * factories.
   */
  private final Provider<ImageMapper> imageMapperProvider;

  private final Provider<EpisodePackageMapper> episodePackageMapperProvider;

  private final Provider<CategoryMapper> categoryMapperProvider;

  public PlayerUseCaseImpl_Factory(Provider<PlayerPageRepository> playerPageRepositoryProvider,
      Provider<ChannelPropertiesStore> channelPropertiesStoreProvider,
      Provider<TvDeviceUseCase> tvDeviceUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider,
      Provider<UserSessionUseCase> userSessionUseCaseProvider,
      Provider<AndroidTvUseCase> androidTvUseCaseProvider,
      Provider<ChannelUseCase> channelUseCaseProvider, Provider<ImageMapper> imageMapperProvider,
      Provider<EpisodePackageMapper> episodePackageMapperProvider,
      Provider<CategoryMapper> categoryMapperProvider) {
    this.playerPageRepositoryProvider = playerPageRepositoryProvider;
    this.channelPropertiesStoreProvider = channelPropertiesStoreProvider;
    this.tvDeviceUseCaseProvider = tvDeviceUseCaseProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.subscriptionPackagesUseCaseProvider = subscriptionPackagesUseCaseProvider;
    this.userSessionUseCaseProvider = userSessionUseCaseProvider;
    this.androidTvUseCaseProvider = androidTvUseCaseProvider;
    this.channelUseCaseProvider = channelUseCaseProvider;
    this.imageMapperProvider = imageMapperProvider;
    this.episodePackageMapperProvider = episodePackageMapperProvider;
    this.categoryMapperProvider = categoryMapperProvider;
  }

  @Override
  public PlayerUseCaseImpl get() {
    // Eleven provider calls run left to right. If any throws, the later providers are skipped and
    // no PlayerUseCaseImpl is built. A new instance is returned every time.
    return newInstance(playerPageRepositoryProvider.get(), channelPropertiesStoreProvider.get(), tvDeviceUseCaseProvider.get(), loginUseCaseProvider.get(), subscriptionPackagesUseCaseProvider.get(), userSessionUseCaseProvider.get(), androidTvUseCaseProvider.get(), channelUseCaseProvider.get(), imageMapperProvider.get(), episodePackageMapperProvider.get(), categoryMapperProvider.get());
  }

  public static PlayerUseCaseImpl_Factory create(
      Provider<PlayerPageRepository> playerPageRepositoryProvider,
      Provider<ChannelPropertiesStore> channelPropertiesStoreProvider,
      Provider<TvDeviceUseCase> tvDeviceUseCaseProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<SubscriptionPackagesUseCase> subscriptionPackagesUseCaseProvider,
      Provider<UserSessionUseCase> userSessionUseCaseProvider,
      Provider<AndroidTvUseCase> androidTvUseCaseProvider,
      Provider<ChannelUseCase> channelUseCaseProvider, Provider<ImageMapper> imageMapperProvider,
      Provider<EpisodePackageMapper> episodePackageMapperProvider,
      Provider<CategoryMapper> categoryMapperProvider) {
    return new PlayerUseCaseImpl_Factory(playerPageRepositoryProvider, channelPropertiesStoreProvider, tvDeviceUseCaseProvider, loginUseCaseProvider, subscriptionPackagesUseCaseProvider, userSessionUseCaseProvider, androidTvUseCaseProvider, channelUseCaseProvider, imageMapperProvider, episodePackageMapperProvider, categoryMapperProvider);
  }

  /**
   * Parameter order must match the PlayerUseCaseImpl constructor: repository, store, the six use
   * cases, then the image, episode package and category mappers. get() and create() rely on the
   * same order, so all three change together.
   */
  public static PlayerUseCaseImpl newInstance(PlayerPageRepository playerPageRepository,
      ChannelPropertiesStore channelPropertiesStore, TvDeviceUseCase tvDeviceUseCase,
      LoginUseCase loginUseCase, SubscriptionPackagesUseCase subscriptionPackagesUseCase,
      UserSessionUseCase userSessionUseCase, AndroidTvUseCase androidTvUseCase,
      ChannelUseCase channelUseCase, ImageMapper imageMapper,
      EpisodePackageMapper episodePackageMapper, CategoryMapper categoryMapper) {
    return new PlayerUseCaseImpl(playerPageRepository, channelPropertiesStore, tvDeviceUseCase, loginUseCase, subscriptionPackagesUseCase, userSessionUseCase, androidTvUseCase, channelUseCase, imageMapper, episodePackageMapper, categoryMapper);
  }
}
