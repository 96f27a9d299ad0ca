/*
 * Supplies a String binding by resolving a Context from its provider and asking
 * AppModule2.provideAccountTypeName for the value; provideSettingsString carries the work, so get
 * adds only the provider lookup.
 */
package com.dorroria.atresplayer.tv.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextStringFactory implements Factory<String> {
  private final AppModule2 module;

  private final Provider<Context> contextProvider;

  public ContextStringFactory(AppModule2 module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Context is fetched anew on each call, so the provider decides whether the same Context
    // is reused.
    return provideSettingsString(module, contextProvider.get());
  }

  public static ContextStringFactory create(AppModule2 module,
      Provider<Context> contextProvider) {
    return new ContextStringFactory(module, contextProvider);
  }

  /**
   * Static, so the value can be provided without a factory instance. The null check happens in
   * Preconditions.checkNotNull, not here.
   */
  public static String provideSettingsString(AppModule2 instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAccountTypeName(context));
  }
}
