package com.dorroria.atresplayer.tv.ui.home.epg.grouper;

import com.velrilix.atresplayercore.usecase.usecase.epg.EpgUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.EpgDateMapper;

/**
 * Builds an EpgGrouperViewModel from an EpgUseCase and an EpgDateMapper. newInstance lets callers
 * that already hold both skip the providers.
 */
public final class EpgGrouperFactory implements Factory<EpgGrouperViewModel> {
  private final Provider<EpgUseCase> epgUseCaseProvider;

  private final Provider<EpgDateMapper> dateProvider;

  public EpgGrouperFactory(Provider<EpgUseCase> epgUseCaseProvider,
      Provider<EpgDateMapper> dateProvider) {
    this.epgUseCaseProvider = epgUseCaseProvider;
    this.dateProvider = dateProvider;
  }

  public static EpgGrouperFactory create(Provider<EpgUseCase> epgUseCaseProvider,
      Provider<EpgDateMapper> dateProvider){
    return new EpgGrouperFactory(epgUseCaseProvider, dateProvider);
  }

  public static EpgGrouperViewModel newInstance(EpgUseCase epgUseCase, EpgDateMapper date) {
    return new EpgGrouperViewModel(epgUseCase, date);
  }

  @Override
  public EpgGrouperViewModel get() {
    // Every call creates a new view model. Whether the use case or mapper is shared is left to the
    // providers.
    return newInstance(epgUseCaseProvider.get(), dateProvider.get());
  }
}
