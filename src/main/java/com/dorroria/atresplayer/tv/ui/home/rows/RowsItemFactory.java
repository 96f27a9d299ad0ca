/*
 * Creates RowsViewModel objects from a RowUseCase provider and a RowMapper provider. get()
 * resolves both, left to right, and newInstance passes them to the constructor in that order.
 * create wraps the two providers in a new factory.
 */
package com.dorroria.atresplayer.tv.ui.home.rows;

import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RowsItemFactory implements Factory<RowsViewModel> {
  private final Provider<RowUseCase> contentUseCase;

  /**
   * Supplies the RowMapper, which is the second constructor argument.
   */
  private final Provider<RowMapper> rowsUseCase;

  public RowsItemFactory(Provider<RowUseCase> contentUseCase, Provider<RowMapper> rowsUseCase) {
    this.contentUseCase = contentUseCase;
    this.rowsUseCase = rowsUseCase;
  }

  @Override
  public RowsViewModel get() {
    return newInstance(contentUseCase.get(), rowsUseCase.get());
  }

  public static RowsItemFactory create(Provider<RowUseCase> contentUseCase,
      Provider<RowMapper> rowsUseCase) {
    return new RowsItemFactory(contentUseCase, rowsUseCase);
  }

  public static RowsViewModel newInstance(RowUseCase contentUseCase, RowMapper rowsUseCase) {
    return new RowsViewModel(contentUseCase, rowsUseCase);
  }
}
