/*
 * Injects a GridRowFragment with one RowItemFactory. The value is resolved from the stored
 * provider in injectMembers and assigned to leanbackRowMapper by the static injectHelper, which
 * can also be called directly.
 */
package com.dorroria.atresplayer.tv.ui.home.rows;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.mapper.RowItemFactory;

public final class RowsScreenMembersInjector implements MembersInjector<GridRowFragment> {
  private final Provider<RowItemFactory> rowMapperProvider;

  public RowsScreenMembersInjector(Provider<RowItemFactory> rowMapperProvider) {
    this.rowMapperProvider = rowMapperProvider;
  }

  @Override
  public void injectMembers(GridRowFragment instance) {
    injectHelper(instance, rowMapperProvider.get());
  }
  public static void injectHelper(GridRowFragment instance, RowItemFactory rowMapper) {
    instance.leanbackRowMapper = rowMapper;
  }
}
