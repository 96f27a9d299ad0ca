/*
 * Dagger factory that returns a new CategoryMapper2 from each get() call and exposes one shared
 * factory through getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class UserAlertViewModel implements Factory<CategoryMapper2> {

  @Override
  public CategoryMapper2 get() {
    return newInstance();
  }

  public static UserAlertViewModel getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CategoryMapper2 newInstance() {
    return new CategoryMapper2();
  }

  /**
   * The JVM creates INSTANCE once, when this class is first loaded.
   */
  private static final class InstanceHolder {

    private static final UserAlertViewModel INSTANCE = new UserAlertViewModel();
  }
}
