package app.mapper;

import gc.d_2;

public final class SessionStateFactory implements d_2<SessionState> {

  @Override
  public SessionState get() {
    return newInstance();
  }

  /**
   * Shared factory, lazily created; get() never reuses a SessionState, it constructs a new one.
   */
  public static SessionStateFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionState newInstance() {
    return new SessionState();
  }

  private static final class InstanceHolder {

    private static final SessionStateFactory INSTANCE = new SessionStateFactory();
  }
}
