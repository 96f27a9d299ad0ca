/*
 * Supplies EpgGrouperViewModel to dependency injection. create and the constructor only store the
 * two providers, and each get call reads both once and builds a fresh view model through
 * newInstance.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.grouper;

import com.velrilix.atresplayercore.usecase.usecase.epg.EpgUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.ContentMapper;

/**
 * Builds an EpgGrouperViewModel from an EpgUseCase and a ContentMapper. newInstance lets callers
 * that already hold both skip the providers.
 */
public final class EpgGrouperFactory implements Factory<EpgGrouperViewModel> {
  private final Provider<EpgUseCase> epgUseCaseProvider;

  /**
   * Yields the ContentMapper that newInstance takes as its date argument.
   */
  private final Provider<ContentMapper> dateProvider;

  public EpgGrouperFactory(Provider<EpgUseCase> epgUseCaseProvider,
      Provider<ContentMapper> dateProvider) {
    this.epgUseCaseProvider = epgUseCaseProvider;
    this.dateProvider = dateProvider;
  }

  public static EpgGrouperFactory create(Provider<EpgUseCase> epgUseCaseProvider,
      Provider<ContentMapper> dateProvider){
    return new EpgGrouperFactory(epgUseCaseProvider, dateProvider);
  }

  public static EpgGrouperViewModel newInstance(EpgUseCase epgUseCase, ContentMapper date) {
    return new EpgGrouperViewModel(epgUseCase, date);
  }

  @Override
  public EpgGrouperViewModel get() {
    // The use case is fetched before the mapper, and nothing is cached, so each call constructs a
    // new EpgGrouperViewModel.
    return newInstance(epgUseCaseProvider.get(), dateProvider.get());
  }
}
