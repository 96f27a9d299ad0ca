/*
 * Creates a new SeasonMapperImpl on every get() call without dependencies; the factory itself is a
 * single instance behind getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class SeasonMapperImplFactory implements Factory<SeasonMapperImpl> {

  @Override
  public SeasonMapperImpl get() {
    return newInstance();
  }

  public static SeasonMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static SeasonMapperImpl newInstance() {
    return new SeasonMapperImpl();
  }

  /**
   * Created once, when this holder is first loaded.
   */
  private static final class InstanceHolder {

    private static final SeasonMapperImplFactory INSTANCE = new SeasonMapperImplFactory();
  }
}
