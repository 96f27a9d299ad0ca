/*
 * Shares one factory instance through a lazily initialised holder class, while get and newInstance
 * return a new DaysTabViewModel on every call, since the view model takes no dependencies.
 */
package com.dorroria.atresplayer.tv.ui.home.epg.daystab;

import dagger.internal.Factory;

public final class DaysTabFactory implements Factory<DaysTabViewModel> {
  private static final class SingletonHolder {
    private static final DaysTabFactory INSTANCE = new DaysTabFactory();
  }

  public static DaysTabFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static DaysTabViewModel newInstance() {
    return new DaysTabViewModel();
  }

  @Override
  public DaysTabViewModel get() {
    return newInstance();
  }
}
