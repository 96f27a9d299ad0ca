/*
 * Creates EpgGridViewModel2 instances: the constructor or create stores four providers, and get
 * reads each one once and forwards the values to newInstance. newInstance passes them positionally
 * to the view model constructor, so every get call yields a new view model.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.grid;

import com.velrilix.atresplayercore.usecase.usecase.epg.EpgUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mapper.DateMapper;
import app.mapper.EpgProgramMapper;
import app.mapper.GrouperMapper;

public final class GridPresenterFactory implements Factory<EpgGridViewModel2> {
  private final Provider<EpgUseCase> epgUseCaseProvider;

  /**
   * These three mapper providers are not named after their types: contentProvider yields a
   * DateMapper, rowsProvider an EpgProgramMapper and configProvider a GrouperMapper.
   */
  private final Provider<DateMapper> contentProvider;

  private final Provider<EpgProgramMapper> rowsProvider;

  private final Provider<GrouperMapper> configProvider;

  public GridPresenterFactory(Provider<EpgUseCase> epgUseCaseProvider,
      Provider<DateMapper> contentProvider, Provider<EpgProgramMapper> rowsProvider,
      Provider<GrouperMapper> configProvider) {
    this.epgUseCaseProvider = epgUseCaseProvider;
    this.contentProvider = contentProvider;
    this.rowsProvider = rowsProvider;
    this.configProvider = configProvider;
  }

  public static GridPresenterFactory create(Provider<EpgUseCase> epgUseCaseProvider,
      Provider<DateMapper> contentProvider, Provider<EpgProgramMapper> rowsProvider,
      Provider<GrouperMapper> configProvider){
    return new GridPresenterFactory(epgUseCaseProvider, contentProvider, rowsProvider, configProvider);
  }

  public static EpgGridViewModel2 newInstance(EpgUseCase epgUseCase, DateMapper content,
      EpgProgramMapper rows, GrouperMapper config) {
    return new EpgGridViewModel2(epgUseCase, content, rows, config);
  }

  @Override
  public EpgGridViewModel2 get() {
    // Each provider is read once per call, in the same order as the newInstance parameters. No
    // result is cached between calls.
    return newInstance(epgUseCaseProvider.get(), contentProvider.get(), rowsProvider.get(), configProvider.get());
  }
}
