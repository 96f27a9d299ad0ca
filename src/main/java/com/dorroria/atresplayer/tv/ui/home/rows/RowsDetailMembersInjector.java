/*
 * Injects one RowItemFactory into a RowsFragment. injectMembers resolves it from the stored
 * provider, and injectHelper assigns it to the fragment's leanbackRowMapper field.
 */
package com.dorroria.atresplayer.tv.ui.home.rows;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.mapper.RowItemFactory;

public final class RowsDetailMembersInjector implements MembersInjector<RowsFragment> {
  private final Provider<RowItemFactory> leanbackRowMapperProvider;

  public RowsDetailMembersInjector(Provider<RowItemFactory> leanbackRowMapperProvider) {
    this.leanbackRowMapperProvider = leanbackRowMapperProvider;
  }

  @Override
  public void injectMembers(RowsFragment instance) {
    injectHelper(instance, leanbackRowMapperProvider.get());
  }
  public static void injectHelper(RowsFragment instance, RowItemFactory leanbackRowMapper) {
    // There is no null check, so the provider's result is stored as it is.
    instance.leanbackRowMapper = leanbackRowMapper;
  }
}
