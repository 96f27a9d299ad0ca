/*
 * Dagger factory that needs no dependencies: get() and newInstance() each build a new AdPosition,
 * and getInstance() returns one shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class AdPositionListener implements Factory<AdPosition> {

  @Override
  public AdPosition get() {
    return newInstance();
  }

  public static AdPositionListener getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static AdPosition newInstance() {
    return new AdPosition();
  }

  /**
   * The JVM initializes this holder on the first getInstance() call, so INSTANCE is created lazily
   * and only once.
   */
  private static final class InstanceHolder {

    private static final AdPositionListener INSTANCE = new AdPositionListener();
  }
}
