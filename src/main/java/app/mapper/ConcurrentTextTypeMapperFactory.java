package app.mapper;

import gc.d_2;

public final class ConcurrentTextTypeMapperFactory implements d_2<ConcurrentTextTypeMapper> {

  @Override
  public ConcurrentTextTypeMapper get() {
    return newInstance();
  }

  /**
   * The holder class defers building this factory until first use; afterward the same instance is
   * returned every time.
   */
  public static ConcurrentTextTypeMapperFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ConcurrentTextTypeMapper newInstance() {
    return new ConcurrentTextTypeMapper();
  }

  private static final class InstanceHolder {

    private static final ConcurrentTextTypeMapperFactory INSTANCE = new ConcurrentTextTypeMapperFactory();
  }
}
