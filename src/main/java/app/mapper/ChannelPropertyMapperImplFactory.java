package app.mapper;

import gc.d_2;

public final class ChannelPropertyMapperImplFactory implements d_2<ChannelPropertyMapperImpl> {

  @Override
  public ChannelPropertyMapperImpl get() {
    return newInstance();
  }

  /**
   * Holder idiom: the factory is built the first time this runs and reused afterward, with no
   * locking needed.
   */
  public static ChannelPropertyMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelPropertyMapperImpl newInstance() {
    return new ChannelPropertyMapperImpl();
  }

  private static final class InstanceHolder {

    private static final ChannelPropertyMapperImplFactory INSTANCE = new ChannelPropertyMapperImplFactory();
  }
}
