package app.mapper;

import gc.d_2;

public final class EnumParserImplFactory implements d_2<EnumParserImpl> {

  @Override
  public EnumParserImpl get() {
    return newInstance();
  }

  /**
   * Returns the one factory made on the first call; get() still returns a new EnumParserImpl each
   * time.
   */
  public static EnumParserImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static EnumParserImpl newInstance() {
    return new EnumParserImpl();
  }

  private static final class InstanceHolder {

    private static final EnumParserImplFactory INSTANCE = new EnumParserImplFactory();
  }
}
