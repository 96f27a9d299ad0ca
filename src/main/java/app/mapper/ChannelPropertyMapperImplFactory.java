/*
 * Builds ChannelPropertyMapperImpl objects with no arguments; each get() makes a new mapper, and
 * the factory itself is one shared object behind getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class ChannelPropertyMapperImplFactory implements Factory<ChannelPropertyMapperImpl> {

  @Override
  public ChannelPropertyMapperImpl get() {
    return newInstance();
  }

  public static ChannelPropertyMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelPropertyMapperImpl newInstance() {
    return new ChannelPropertyMapperImpl();
  }

  /**
   * Relies on JVM class initialization, which runs once, for lazy and thread-safe creation of
   * INSTANCE.
   */
  private static final class InstanceHolder {

    private static final ChannelPropertyMapperImplFactory INSTANCE = new ChannelPropertyMapperImplFactory();
  }
}
