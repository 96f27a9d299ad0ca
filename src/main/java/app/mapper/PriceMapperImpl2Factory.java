/*
 * Dependency-free Dagger factory: every get() builds a new PriceMapperImpl2, and getInstance()
 * returns the single shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class PriceMapperImpl2Factory implements Factory<PriceMapperImpl2> {

  @Override
  public PriceMapperImpl2 get() {
    return newInstance();
  }

  public static PriceMapperImpl2Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static PriceMapperImpl2 newInstance() {
    return new PriceMapperImpl2();
  }

  /**
   * Lazily created once, on first access.
   */
  private static final class InstanceHolder {

    private static final PriceMapperImpl2Factory INSTANCE = new PriceMapperImpl2Factory();
  }
}
