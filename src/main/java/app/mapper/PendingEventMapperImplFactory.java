package app.mapper;

import gc.d_2;

public final class PendingEventMapperImplFactory implements d_2<PendingEventMapperImpl> {

  @Override
  public PendingEventMapperImpl get() {
    return newInstance();
  }

  /**
   * Returns the holder's single factory, created on first use; every get() call builds another
   * PendingEventMapperImpl.
   */
  public static PendingEventMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static PendingEventMapperImpl newInstance() {
    return new PendingEventMapperImpl();
  }

  private static final class InstanceHolder {

    private static final PendingEventMapperImplFactory INSTANCE = new PendingEventMapperImplFactory();
  }
}
