/*
 * Builds RowMapper instances from three mapper providers. get() resolves the ItemMapper,
 * ImageMapper and RowTypeMapper providers in that order, and newInstance passes them by position
 * to the RowMapper constructor. Since this is a Factory of RowMapper, it can back the RowMapper
 * providers that other factories here take.
 */
package com.dorroria.atresplayer.tv.ui.home.rows;

import app.mapper.ImageMapper;
import app.mapper.ItemMapper;
import app.mapper.RowTypeMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RowsUseCaseFactory implements Factory<RowMapper> {
  private final Provider<ItemMapper> itemMapper;

  /**
   * Supplies an ImageMapper, the second constructor argument.
   */
  private final Provider<ImageMapper> contentUseCase;

  /**
   * Supplies a RowTypeMapper, which is passed last.
   */
  private final Provider<RowTypeMapper> configUseCase;

  public RowsUseCaseFactory(Provider<ItemMapper> itemMapper, Provider<ImageMapper> contentUseCase,
      Provider<RowTypeMapper> configUseCase) {
    this.itemMapper = itemMapper;
    this.contentUseCase = contentUseCase;
    this.configUseCase = configUseCase;
  }

  @Override
  public RowMapper get() {
    return newInstance(itemMapper.get(), contentUseCase.get(), configUseCase.get());
  }

  public static RowsUseCaseFactory create(Provider<ItemMapper> itemMapper,
      Provider<ImageMapper> contentUseCase, Provider<RowTypeMapper> configUseCase) {
    return new RowsUseCaseFactory(itemMapper, contentUseCase, configUseCase);
  }

  public static RowMapper newInstance(ItemMapper itemMapper, ImageMapper contentUseCase,
      RowTypeMapper configUseCase) {
    return new RowMapper(itemMapper, contentUseCase, configUseCase);
  }
}
