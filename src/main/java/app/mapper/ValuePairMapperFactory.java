/*
 * Dependency-free Dagger factory: get() and newInstance() each build a new ValuePairMapper, and
 * getInstance() returns the shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class ValuePairMapperFactory implements Factory<ValuePairMapper> {

  @Override
  public ValuePairMapper get() {
    return newInstance();
  }

  public static ValuePairMapperFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ValuePairMapper newInstance() {
    return new ValuePairMapper();
  }

  /**
   * Initialized lazily, once, on first use.
   */
  private static final class InstanceHolder {

    private static final ValuePairMapperFactory INSTANCE = new ValuePairMapperFactory();
  }
}
