package app.mapper;

import gc.d_2;

public final class SubscriptionPackage implements d_2<RowPainter> {

  @Override
  public RowPainter get() {
    return newInstance();
  }

  /**
   * Shared factory created on first access; get() makes a new RowPainter per call.
   */
  public static SubscriptionPackage getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static RowPainter newInstance() {
    return new RowPainter();
  }

  private static final class InstanceHolder {

    private static final SubscriptionPackage INSTANCE = new SubscriptionPackage();
  }
}
