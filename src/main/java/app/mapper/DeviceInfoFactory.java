/*
 * Returns a new DeviceInfo from each get() call; the dependency-free factory is a single shared
 * instance.
 */
package app.mapper;

import dagger.internal.Factory;

public final class DeviceInfoFactory implements Factory<DeviceInfo> {

  @Override
  public DeviceInfo get() {
    return newInstance();
  }

  public static DeviceInfoFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceInfo newInstance() {
    return new DeviceInfo();
  }

  /**
   * Initialized lazily on the first getInstance() call.
   */
  private static final class InstanceHolder {

    private static final DeviceInfoFactory INSTANCE = new DeviceInfoFactory();
  }
}
