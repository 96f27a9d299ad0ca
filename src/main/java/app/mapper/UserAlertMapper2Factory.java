/*
 * Builds a new UserAlertMapper2 on every get() call; the dependency-free factory is a single
 * shared object behind getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class UserAlertMapper2Factory implements Factory<UserAlertMapper2> {

  @Override
  public UserAlertMapper2 get() {
    return newInstance();
  }

  public static UserAlertMapper2Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static UserAlertMapper2 newInstance() {
    return new UserAlertMapper2();
  }

  /**
   * Lazy holder, initialized by the first getInstance() call.
   */
  private static final class InstanceHolder {

    private static final UserAlertMapper2Factory INSTANCE = new UserAlertMapper2Factory();
  }
}
