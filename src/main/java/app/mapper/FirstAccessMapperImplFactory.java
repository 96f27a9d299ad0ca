/*
 * Builds a new FirstAccessMapperImpl on every get() call without dependencies, and exposes one
 * shared factory through getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class FirstAccessMapperImplFactory implements Factory<FirstAccessMapperImpl> {

  @Override
  public FirstAccessMapperImpl get() {
    return newInstance();
  }

  public static FirstAccessMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static FirstAccessMapperImpl newInstance() {
    return new FirstAccessMapperImpl();
  }

  /**
   * Lazy holder: INSTANCE is created once, on first access.
   */
  private static final class InstanceHolder {

    private static final FirstAccessMapperImplFactory INSTANCE = new FirstAccessMapperImplFactory();
  }
}
