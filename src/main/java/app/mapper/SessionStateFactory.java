/*
 * Dagger factory that returns a new SessionState from each get() call, so state is never shared
 * through this factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class SessionStateFactory implements Factory<SessionState> {

  @Override
  public SessionState get() {
    return newInstance();
  }

  public static SessionStateFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionState newInstance() {
    return new SessionState();
  }

  /**
   * The holder's one-time initialization creates INSTANCE.
   */
  private static final class InstanceHolder {

    private static final SessionStateFactory INSTANCE = new SessionStateFactory();
  }
}
