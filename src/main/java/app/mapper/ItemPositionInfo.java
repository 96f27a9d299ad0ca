/*
 * Dagger factory that builds a new BackgroundConfiguration on every get() call; the factory itself
 * is one shared object behind getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class ItemPositionInfo implements Factory<BackgroundConfiguration> {

  @Override
  public BackgroundConfiguration get() {
    return newInstance();
  }

  public static ItemPositionInfo getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static BackgroundConfiguration newInstance() {
    return new BackgroundConfiguration();
  }

  /**
   * Lazily created, once, on first access.
   */
  private static final class InstanceHolder {

    private static final ItemPositionInfo INSTANCE = new ItemPositionInfo();
  }
}
