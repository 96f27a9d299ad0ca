package app.mapper;

import gc.d_2;

public final class PackageType implements d_2<GrouperMapperImpl> {

  @Override
  public GrouperMapperImpl get() {
    return newInstance();
  }

  /**
   * Lazily built shared factory; get() constructs a new GrouperMapperImpl per call.
   */
  public static PackageType getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static GrouperMapperImpl newInstance() {
    return new GrouperMapperImpl();
  }

  private static final class InstanceHolder {

    private static final PackageType INSTANCE = new PackageType();
  }
}
