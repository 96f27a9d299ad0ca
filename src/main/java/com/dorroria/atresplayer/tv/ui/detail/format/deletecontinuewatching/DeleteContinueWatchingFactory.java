/*
 * Supplies DeleteContinueWatchingViewModel, which takes no dependencies. One factory object is
 * shared through getInstance, and each get() still creates a new view model.
 */
package com.dorroria.atresplayer.tv.ui.detail.format.deletecontinuewatching;

import dagger.internal.Factory;

public final class DeleteContinueWatchingFactory implements Factory<DeleteContinueWatchingViewModel> {
  @Override
  public DeleteContinueWatchingViewModel get() {
    return newInstance();
  }

  public static DeleteContinueWatchingFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The JVM initialises this holder class at most once, on first use from getInstance. Every
   * caller therefore gets the same factory without locking.
   */
  private static final class SingletonHolder {
    private static final DeleteContinueWatchingFactory INSTANCE = new DeleteContinueWatchingFactory();
  }

  public static DeleteContinueWatchingViewModel newInstance() {
    return new DeleteContinueWatchingViewModel();
  }
}
