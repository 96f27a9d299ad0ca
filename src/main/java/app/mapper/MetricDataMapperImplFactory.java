/*
 * Dagger factory that needs no dependencies: get() returns a new MetricDataMapperImpl each time,
 * and one shared factory is exposed through getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class MetricDataMapperImplFactory implements Factory<MetricDataMapperImpl> {

  @Override
  public MetricDataMapperImpl get() {
    return newInstance();
  }

  public static MetricDataMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static MetricDataMapperImpl newInstance() {
    return new MetricDataMapperImpl();
  }

  /**
   * Class initialization runs once, so only one factory is ever created.
   */
  private static final class InstanceHolder {

    private static final MetricDataMapperImplFactory INSTANCE = new MetricDataMapperImplFactory();
  }
}
