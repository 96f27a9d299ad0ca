/*
 * Builds a new PendingEventMapperImpl on each get() call with no dependencies; the factory itself
 * is one shared instance reached through getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class PendingEventMapperImplFactory implements Factory<PendingEventMapperImpl> {

  @Override
  public PendingEventMapperImpl get() {
    return newInstance();
  }

  public static PendingEventMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static PendingEventMapperImpl newInstance() {
    return new PendingEventMapperImpl();
  }

  /**
   * Class-initialization holder, so INSTANCE is made only once.
   */
  private static final class InstanceHolder {

    private static final PendingEventMapperImplFactory INSTANCE = new PendingEventMapperImplFactory();
  }
}
