/*
 * Dagger factory that builds an EpgUseCaseImpl from an AtresplayerRepository and a ChannelUseCase.
 * ChannelUseCase comes from the parent use-case package, where FiveDependencyUseCaseFactory also
 * requests it.
 */
package com.velrilix.atresplayercore.usecase.usecase.epg;

import com.velrilix.atresplayercore.data.repository.AtresplayerRepository;
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpgUseCaseFactory implements Factory<EpgUseCaseImpl> {
  private final Provider<AtresplayerRepository> contentRepositoryProvider;

  private final Provider<ChannelUseCase> channelUseCaseProvider;

  public EpgUseCaseFactory(Provider<AtresplayerRepository> contentRepositoryProvider,
      Provider<ChannelUseCase> channelUseCaseProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.channelUseCaseProvider = channelUseCaseProvider;
  }

  public static EpgUseCaseFactory create(Provider<AtresplayerRepository> contentRepositoryProvider,
      Provider<ChannelUseCase> channelUseCaseProvider) {
    return new EpgUseCaseFactory(contentRepositoryProvider, channelUseCaseProvider);
  }

  public static EpgUseCaseImpl newInstance(AtresplayerRepository contentRepository,
      ChannelUseCase channelUseCase) {
    return new EpgUseCaseImpl(contentRepository, channelUseCase);
  }

  @Override
  public EpgUseCaseImpl get() {
    // Both providers are queried on every call, content repository first, and a new EpgUseCaseImpl
    // is returned each time. A failure in either provider means no instance is built.
    return newInstance(contentRepositoryProvider.get(), channelUseCaseProvider.get());
  }
}
