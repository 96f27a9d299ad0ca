/*
 * Dependency-free Dagger factory: get() returns a new ContinueWatchingButtonMapper each time, and
 * getInstance() returns the single shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class NoArgFactory0 implements Factory<ContinueWatchingButtonMapper> {

  @Override
  public ContinueWatchingButtonMapper get() {
    return newInstance();
  }

  public static NoArgFactory0 getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ContinueWatchingButtonMapper newInstance() {
    return new ContinueWatchingButtonMapper();
  }

  /**
   * Loaded on first access, which creates INSTANCE once.
   */
  private static final class InstanceHolder {

    private static final NoArgFactory0 INSTANCE = new NoArgFactory0();
  }
}
