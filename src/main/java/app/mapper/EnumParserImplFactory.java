/*
 * Dagger factory with no dependencies: get() and newInstance() each create a new EnumParserImpl,
 * and getInstance() returns one shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class EnumParserImplFactory implements Factory<EnumParserImpl> {

  @Override
  public EnumParserImpl get() {
    return newInstance();
  }

  public static EnumParserImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static EnumParserImpl newInstance() {
    return new EnumParserImpl();
  }

  /**
   * Created once, when this holder is first loaded.
   */
  private static final class InstanceHolder {

    private static final EnumParserImplFactory INSTANCE = new EnumParserImplFactory();
  }
}
