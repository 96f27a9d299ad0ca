/*
 * Builds PackageSubscriptionMapperImpl objects without dependencies: each get() returns a new
 * mapper, and getInstance() hands out one shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class PackageSubscriptionMapperImplFactory implements Factory<PackageSubscriptionMapperImpl> {

  @Override
  public PackageSubscriptionMapperImpl get() {
    return newInstance();
  }

  public static PackageSubscriptionMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static PackageSubscriptionMapperImpl newInstance() {
    return new PackageSubscriptionMapperImpl();
  }

  /**
   * Holder initialized once, on the first getInstance() call, which creates INSTANCE lazily.
   */
  private static final class InstanceHolder {

    private static final PackageSubscriptionMapperImplFactory INSTANCE = new PackageSubscriptionMapperImplFactory();
  }
}
