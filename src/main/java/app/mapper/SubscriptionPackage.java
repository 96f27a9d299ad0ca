/*
 * Dagger factory that builds a new RowPainter on each get() call and is itself one shared object
 * behind getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class SubscriptionPackage implements Factory<RowPainter> {

  @Override
  public RowPainter get() {
    return newInstance();
  }

  public static SubscriptionPackage getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static RowPainter newInstance() {
    return new RowPainter();
  }

  /**
   * Created lazily when getInstance() is first called.
   */
  private static final class InstanceHolder {

    private static final SubscriptionPackage INSTANCE = new SubscriptionPackage();
  }
}
