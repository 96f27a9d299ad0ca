/*
 * Factory handing out the CompositeDisposable that AppModule2.provideCompositeDisposable returns;
 * get delegates to the static method, so callers with a module but no factory instance can call it
 * directly.
 */
package com.dorroria.atresplayer.tv.di;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final AppModule2 module;

  public CompositeDisposableFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable(module);
  }

  public static CompositeDisposableFactory create(AppModule2 module) {
    return new CompositeDisposableFactory(module);
  }

  public static CompositeDisposable provideCompositeDisposable(AppModule2 instance) {
    // A null result from the module raises an exception here rather than reaching the caller.
    return Preconditions.checkNotNull(instance.provideCompositeDisposable());
  }
}
