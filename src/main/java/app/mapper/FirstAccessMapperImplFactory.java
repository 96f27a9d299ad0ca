package app.mapper;

import gc.d_2;

public final class FirstAccessMapperImplFactory implements d_2<FirstAccessMapperImpl> {

  @Override
  public FirstAccessMapperImpl get() {
    return newInstance();
  }

  /**
   * Lazily created shared factory. The holder's class initialization runs once, so all callers see
   * this instance.
   */
  public static FirstAccessMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static FirstAccessMapperImpl newInstance() {
    return new FirstAccessMapperImpl();
  }

  private static final class InstanceHolder {

    private static final FirstAccessMapperImplFactory INSTANCE = new FirstAccessMapperImplFactory();
  }
}
