/*
 * Produces RemoveByIdUseCaseImpl instances from a ChannelPropertiesRepository provider and an
 * ImageMapperConsumer provider. Values flow from the stored providers through get() into
 * newInstance, and from there into the RemoveByIdUseCaseImpl constructor. The factory keeps no
 * other state.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.ChannelPropertiesRepository;

import mapper.ImageMapperConsumer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies RemoveByIdUseCaseImpl with the channel properties repository and an
 * ImageMapperConsumer, rather than the ImageMapper the other channel factories receive.
 */
public final class ChannelPropertyUseCase_Factory implements Factory<RemoveByIdUseCaseImpl> {
  private final Provider<ChannelPropertiesRepository> channelPropertiesRepositoryProvider;

  /**
   * Holds the consumer provider. Its type is what get() hands to newInstance, so changing it means
   * changing the constructor, create() and newInstance signatures together.
   */
  private final Provider<ImageMapperConsumer> imageMapperConsumerProvider;

  public ChannelPropertyUseCase_Factory(
      Provider<ChannelPropertiesRepository> channelPropertiesRepositoryProvider,
      Provider<ImageMapperConsumer> imageMapperConsumerProvider) {
    this.channelPropertiesRepositoryProvider = channelPropertiesRepositoryProvider;
    this.imageMapperConsumerProvider = imageMapperConsumerProvider;
  }

  @Override
  public RemoveByIdUseCaseImpl get() {
    // Each call resolves the repository, then the consumer, and builds a fresh
    // RemoveByIdUseCaseImpl. The factory caches nothing between calls.
    return newInstance(channelPropertiesRepositoryProvider.get(), imageMapperConsumerProvider.get());
  }

  public static ChannelPropertyUseCase_Factory create(
      Provider<ChannelPropertiesRepository> channelPropertiesRepositoryProvider,
      Provider<ImageMapperConsumer> imageMapperConsumerProvider) {
    return new ChannelPropertyUseCase_Factory(channelPropertiesRepositoryProvider, imageMapperConsumerProvider);
  }

  /**
   * Builds directly from resolved values. The consumer's type must match the
   * RemoveByIdUseCaseImpl constructor parameter.
   */
  public static RemoveByIdUseCaseImpl newInstance(
      ChannelPropertiesRepository channelPropertiesRepository,
      ImageMapperConsumer imageMapperConsumer) {
    return new RemoveByIdUseCaseImpl(channelPropertiesRepository, imageMapperConsumer);
  }
}
