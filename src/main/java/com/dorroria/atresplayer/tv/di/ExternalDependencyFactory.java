/*
 * Factory for FlowDeveloperFilterManager: get forwards the held AppModule2 to
 * provideExternalDependency, which takes the instance from the module's provideUtilsHelper method
 * and rejects a null result.
 */
package com.dorroria.atresplayer.tv.di;

import developer.FlowDeveloperFilterManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExternalDependencyFactory implements Factory<FlowDeveloperFilterManager> {
  /**
   * The only state the factory keeps, set once in the constructor.
   */
  private final AppModule2 module;

  public ExternalDependencyFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public FlowDeveloperFilterManager get() {
    return provideExternalDependency(module);
  }

  public static ExternalDependencyFactory create(AppModule2 module) {
    return new ExternalDependencyFactory(module);
  }

  public static FlowDeveloperFilterManager provideExternalDependency(AppModule2 instance) {
    return Preconditions.checkNotNull(instance.provideUtilsHelper());
  }
}
