package com.dorroria.atresplayer.tv.ui.home.rows;

import dagger.MembersInjector;

import app.mapper.RowItemFactory;

public final class RowsScreenMembersInjector implements MembersInjector<GridRowFragment> {
  public static void injectHelper(GridRowFragment instance, RowItemFactory rowMapper) {
    // Direct field write; the field must be non-private, and null passes through.
    instance.rowMapper = rowMapper;
  }
}
