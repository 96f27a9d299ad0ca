/*
 * Builds HomeRowViewModel instances from seven providers, among them a CompositeDisposable
 * provider and a ChannelPropertyMapper provider. get() resolves every provider once per call and
 * forwards the values through newInstance to the view model constructor in declared order. create
 * is the static way to build the factory itself. Because the CompositeDisposable comes from a
 * provider, whether each view model gets its own container depends on how that type is bound.
 */
package com.dorroria.atresplayer.tv.ui.home.rows;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.ChannelUseCase;
import com.velrilix.atresplayercore.usecase.usecase.RowUseCase;
import com.velrilix.atresplayercore.usecase.usecase.SectionUseCase;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import app.mapper.ChannelPropertyMapper;

public final class RowsPresenterFactory implements Factory<HomeRowViewModel> {
  private final Provider<AppConfig> launchMetrics;

  /**
   * Supplies a RowMapper, which is passed second.
   */
  private final Provider<RowMapper> rowsUseCase;

  private final Provider<RowUseCase> contentUseCase;

  /**
   * Supplies a SectionUseCase, which is passed fourth.
   */
  private final Provider<SectionUseCase> seasonUseCase;

  /**
   * Supplies a ChannelUseCase, which is passed fifth.
   */
  private final Provider<ChannelUseCase> favoritesUseCase;

  private final Provider<CompositeDisposable> disposables;

  /**
   * Supplies the ChannelPropertyMapper, which is passed last.
   */
  private final Provider<ChannelPropertyMapper> trackingUseCase;

  public RowsPresenterFactory(Provider<AppConfig> launchMetrics,
      Provider<RowMapper> rowsUseCase, Provider<RowUseCase> contentUseCase,
      Provider<SectionUseCase> seasonUseCase, Provider<ChannelUseCase> favoritesUseCase,
      Provider<CompositeDisposable> disposables, Provider<ChannelPropertyMapper> trackingUseCase) {
    this.launchMetrics = launchMetrics;
    this.rowsUseCase = rowsUseCase;
    this.contentUseCase = contentUseCase;
    this.seasonUseCase = seasonUseCase;
    this.favoritesUseCase = favoritesUseCase;
    this.disposables = disposables;
    this.trackingUseCase = trackingUseCase;
  }

  @Override
  public HomeRowViewModel get() {
    // The arguments resolve left to right, so the AppConfig provider is called first and the
    // mapper provider last.
    return newInstance(launchMetrics.get(), rowsUseCase.get(), contentUseCase.get(), seasonUseCase.get(), favoritesUseCase.get(), disposables.get(), trackingUseCase.get());
  }

  public static RowsPresenterFactory create(Provider<AppConfig> launchMetrics,
      Provider<RowMapper> rowsUseCase, Provider<RowUseCase> contentUseCase,
      Provider<SectionUseCase> seasonUseCase, Provider<ChannelUseCase> favoritesUseCase,
      Provider<CompositeDisposable> disposables, Provider<ChannelPropertyMapper> trackingUseCase) {
    return new RowsPresenterFactory(launchMetrics, rowsUseCase, contentUseCase, seasonUseCase, favoritesUseCase, disposables, trackingUseCase);
  }

  public static HomeRowViewModel newInstance(AppConfig launchMetrics,
      RowMapper rowsUseCase, RowUseCase contentUseCase, SectionUseCase seasonUseCase,
      ChannelUseCase favoritesUseCase, CompositeDisposable disposables,
      ChannelPropertyMapper trackingUseCase) {
    // Positions must match the HomeRowViewModel constructor exactly.
    return new HomeRowViewModel(launchMetrics, rowsUseCase, contentUseCase, seasonUseCase, favoritesUseCase, disposables, trackingUseCase);
  }
}
