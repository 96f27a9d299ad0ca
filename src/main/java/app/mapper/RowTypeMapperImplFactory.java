package app.mapper;

import gc.d_2;

public final class RowTypeMapperImplFactory implements d_2<RowTypeMapperImpl> {

  @Override
  public RowTypeMapperImpl get() {
    return newInstance();
  }

  /**
   * Same factory on every call, built on first access; RowTypeMapperImpl is new on each get().
   */
  public static RowTypeMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static RowTypeMapperImpl newInstance() {
    return new RowTypeMapperImpl();
  }

  private static final class InstanceHolder {

    private static final RowTypeMapperImplFactory INSTANCE = new RowTypeMapperImplFactory();
  }
}
