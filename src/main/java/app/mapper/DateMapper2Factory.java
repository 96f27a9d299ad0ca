/*
 * Dependency-free Dagger factory: each get() returns a new DateMapper2, and getInstance() returns
 * the single shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class DateMapper2Factory implements Factory<DateMapper2> {

  @Override
  public DateMapper2 get() {
    return newInstance();
  }

  public static DateMapper2Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static DateMapper2 newInstance() {
    return new DateMapper2();
  }

  /**
   * Lazily created on the first getInstance() call.
   */
  private static final class InstanceHolder {

    private static final DateMapper2Factory INSTANCE = new DateMapper2Factory();
  }
}
