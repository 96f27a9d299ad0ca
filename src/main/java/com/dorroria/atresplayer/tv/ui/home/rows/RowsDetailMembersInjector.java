package com.dorroria.atresplayer.tv.ui.home.rows;

import dagger.MembersInjector;

import app.mapper.RowItemFactory;

public final class RowsDetailMembersInjector implements MembersInjector<RowsFragment> {
  public static void injectHelper(RowsFragment instance, RowItemFactory leanbackRowMapper) {
    // Written directly with no null check, so the field cannot be private.
    instance.leanbackRowMapper = leanbackRowMapper;
  }
}
