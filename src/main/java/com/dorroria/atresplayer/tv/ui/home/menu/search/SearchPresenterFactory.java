/*
 * Builds SearchViewModel instances as a Dagger Factory. get() reads the four stored providers and
 * passes the results to newInstance, which calls the SearchViewModel constructor with them in the
 * same order. create is the static way to wrap the providers in a factory, and newInstance can be
 * called directly with values that are already resolved, without any providers.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.search;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.dorroria.atresplayer.tv.ui.home.rows.RowMapper;
import com.velrilix.atresplayercore.usecase.usecase.SearchUseCase;
import com.velrilix.atresplayercore.usecase.usecase.TvDeviceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchViewModel> {
  private final Provider<SearchUseCase> searchUseCase;

  /**
   * Supplies a RowMapper, which is passed as the second SearchViewModel constructor argument.
   */
  private final Provider<RowMapper> rowsUseCase;

  private final Provider<AppConfig> launchMetrics;

  private final Provider<TvDeviceUseCase> configUseCase;

  public SearchPresenterFactory(Provider<SearchUseCase> searchUseCase,
      Provider<RowMapper> rowsUseCase, Provider<AppConfig> launchMetrics,
      Provider<TvDeviceUseCase> configUseCase) {
    this.searchUseCase = searchUseCase;
    this.rowsUseCase = rowsUseCase;
    this.launchMetrics = launchMetrics;
    this.configUseCase = configUseCase;
  }

  @Override
  public SearchViewModel get() {
    // Java evaluates these arguments left to right, so the providers are called in order: search,
    // row mapper, app config, then device.
    return newInstance(searchUseCase.get(), rowsUseCase.get(), launchMetrics.get(), configUseCase.get());
  }

  public static SearchPresenterFactory create(Provider<SearchUseCase> searchUseCase,
      Provider<RowMapper> rowsUseCase, Provider<AppConfig> launchMetrics,
      Provider<TvDeviceUseCase> configUseCase) {
    return new SearchPresenterFactory(searchUseCase, rowsUseCase, launchMetrics, configUseCase);
  }

  public static SearchViewModel newInstance(SearchUseCase searchUseCase, RowMapper rowsUseCase,
      AppConfig launchMetrics, TvDeviceUseCase configUseCase) {
    return new SearchViewModel(searchUseCase, rowsUseCase, launchMetrics, configUseCase);
  }
}
