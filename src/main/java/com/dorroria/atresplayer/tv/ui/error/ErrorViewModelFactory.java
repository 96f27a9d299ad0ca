/*
 * Supplies ErrorViewModelImpl, which takes no dependencies, so create hands out one shared factory
 * from InstanceHolder while get still builds a new view model on every call.
 */
package com.dorroria.atresplayer.tv.ui.error;

import dagger.internal.Factory;

public final class ErrorViewModelFactory implements Factory<ErrorViewModelImpl> {
  @Override
  public ErrorViewModelImpl get() {
    return newInstance();
  }

  public static ErrorViewModelFactory create() {
    return ErrorViewModelFactory.InstanceHolder.INSTANCE;
  }

  public static ErrorViewModelImpl newInstance() {
    return new ErrorViewModelImpl();
  }

  /**
   * The JVM initializes this holder only on first access from create, so the shared factory is
   * built lazily and once.
   */
  private static final class InstanceHolder {
    private static final ErrorViewModelFactory INSTANCE = new ErrorViewModelFactory();
  }
}
