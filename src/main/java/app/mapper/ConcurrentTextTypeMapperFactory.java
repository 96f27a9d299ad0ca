/*
 * Supplies ConcurrentTextTypeMapper objects to Dagger without any dependencies: each get() builds
 * a new mapper, and getInstance() returns one shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class ConcurrentTextTypeMapperFactory implements Factory<ConcurrentTextTypeMapper> {

  @Override
  public ConcurrentTextTypeMapper get() {
    return newInstance();
  }

  public static ConcurrentTextTypeMapperFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ConcurrentTextTypeMapper newInstance() {
    return new ConcurrentTextTypeMapper();
  }

  /**
   * INSTANCE is built once, when this holder is first loaded by getInstance().
   */
  private static final class InstanceHolder {

    private static final ConcurrentTextTypeMapperFactory INSTANCE = new ConcurrentTextTypeMapperFactory();
  }
}
