/*
 * Dependency-free Dagger factory: get() builds a new RowTypeMapperImpl each time, and
 * getInstance() returns one shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class RowTypeMapperImplFactory implements Factory<RowTypeMapperImpl> {

  @Override
  public RowTypeMapperImpl get() {
    return newInstance();
  }

  public static RowTypeMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static RowTypeMapperImpl newInstance() {
    return new RowTypeMapperImpl();
  }

  /**
   * Initialized lazily, once, on the first getInstance() call.
   */
  private static final class InstanceHolder {

    private static final RowTypeMapperImplFactory INSTANCE = new RowTypeMapperImplFactory();
  }
}
