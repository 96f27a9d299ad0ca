/*
 * Dagger factory returning a new GrouperMapperImpl from every get() call, with one shared factory
 * behind getInstance().
 */
package app.mapper;

import dagger.internal.Factory;

public final class PackageType implements Factory<GrouperMapperImpl> {

  @Override
  public GrouperMapperImpl get() {
    return newInstance();
  }

  public static PackageType getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static GrouperMapperImpl newInstance() {
    return new GrouperMapperImpl();
  }

  /**
   * INSTANCE is created lazily, when this holder first loads.
   */
  private static final class InstanceHolder {

    private static final PackageType INSTANCE = new PackageType();
  }
}
