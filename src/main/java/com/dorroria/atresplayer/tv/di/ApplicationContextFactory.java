/*
 * Dagger-style factory that yields the application Context: each get call pulls a MyApplication
 * from its provider and passes it, with the stored AppModule2, to the static provide method.
 * Nothing is cached here, so every get repeats the module call.
 */
package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import com.dorroria.atresplayer.tv.MyApplication;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextFactory implements Factory<Context> {
  private final AppModule2 module;

  private final Provider<MyApplication> applicationProvider;

  /**
   * Both arguments are stored as given; neither is null-checked here, so a null module fails only
   * at the first get.
   */
  public ApplicationContextFactory(AppModule2 module,
      Provider<MyApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module, applicationProvider.get());
  }

  /**
   * Static counterpart to the constructor, returning a new factory on every call rather than a
   * shared one.
   */
  public static ApplicationContextFactory create(AppModule2 module,
      Provider<MyApplication> applicationProvider) {
    return new ApplicationContextFactory(module, applicationProvider);
  }

  /**
   * Static, so it can be called without a factory instance. The null check on the result is left
   * to Preconditions.checkNotNull.
   */
  public static Context provideApplicationContext(AppModule2 instance, MyApplication application) {
    return Preconditions.checkNotNull(instance.provideAppContext(application));
  }
}
