/*
 * Dagger factory that returns a new NotificationPresenterData from each get() call; no
 * dependencies are needed, and the factory is shared through getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class NotificationPresenterListener implements Factory<NotificationPresenterData> {

  @Override
  public NotificationPresenterData get() {
    return newInstance();
  }

  public static NotificationPresenterListener getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationPresenterData newInstance() {
    return new NotificationPresenterData();
  }

  /**
   * The JVM creates INSTANCE once, when this holder is first initialized.
   */
  private static final class InstanceHolder {

    private static final NotificationPresenterListener INSTANCE = new NotificationPresenterListener();
  }
}
