package app.mapper;

import gc.d_2;

public final class UserAlertMapper2Factory implements d_2<UserAlertMapper2> {

  @Override
  public UserAlertMapper2 get() {
    return newInstance();
  }

  /**
   * The holder class builds this factory once, lazily; UserAlertMapper2 instances are new on each
   * get().
   */
  public static UserAlertMapper2Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static UserAlertMapper2 newInstance() {
    return new UserAlertMapper2();
  }

  private static final class InstanceHolder {

    private static final UserAlertMapper2Factory INSTANCE = new UserAlertMapper2Factory();
  }
}
