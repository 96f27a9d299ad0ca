/*
 * Creates a new MilestonesMapper2 on every get() call; the dependency-free factory itself is a
 * single shared instance.
 */
package app.mapper;

import dagger.internal.Factory;

public final class MilestonesMapper2Factory implements Factory<MilestonesMapper2> {

  @Override
  public MilestonesMapper2 get() {
    return newInstance();
  }

  public static MilestonesMapper2Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static MilestonesMapper2 newInstance() {
    return new MilestonesMapper2();
  }

  /**
   * Lazy holder, initialized on the first getInstance() call.
   */
  private static final class InstanceHolder {

    private static final MilestonesMapper2Factory INSTANCE = new MilestonesMapper2Factory();
  }
}
