/*
 * Dependency-free Dagger factory for CategoryMenuMapperImpl. Every get() call builds a new mapper
 * through newInstance(), while getInstance() hands out one shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class CategoryMenuMapperImplFactory implements Factory<CategoryMenuMapperImpl> {

  @Override
  public CategoryMenuMapperImpl get() {
    return newInstance();
  }

  public static CategoryMenuMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CategoryMenuMapperImpl newInstance() {
    return new CategoryMenuMapperImpl();
  }

  /**
   * Initialized only when getInstance() first reads it, so exactly one factory exists per class
   * loader.
   */
  private static final class InstanceHolder {

    private static final CategoryMenuMapperImplFactory INSTANCE = new CategoryMenuMapperImplFactory();
  }
}
