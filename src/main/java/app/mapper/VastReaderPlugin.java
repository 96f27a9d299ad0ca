/*
 * Dagger factory that builds a new ChannelMapperImpl on each get() call and exposes one shared
 * factory through getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class VastReaderPlugin implements Factory<ChannelMapperImpl> {

  @Override
  public ChannelMapperImpl get() {
    return newInstance();
  }

  public static VastReaderPlugin getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelMapperImpl newInstance() {
    return new ChannelMapperImpl();
  }

  /**
   * Holder loaded on the first getInstance() call, which creates INSTANCE once.
   */
  private static final class InstanceHolder {

    private static final VastReaderPlugin INSTANCE = new VastReaderPlugin();
  }
}
