/*
 * Dependency-free Dagger factory: get() and newInstance() each build a new PageHrefMapperImpl, and
 * getInstance() returns one shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class PageHrefMapperImplFactory implements Factory<PageHrefMapperImpl> {

  @Override
  public PageHrefMapperImpl get() {
    return newInstance();
  }

  public static PageHrefMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static PageHrefMapperImpl newInstance() {
    return new PageHrefMapperImpl();
  }

  /**
   * Created once, the first time getInstance() reads it.
   */
  private static final class InstanceHolder {

    private static final PageHrefMapperImplFactory INSTANCE = new PageHrefMapperImplFactory();
  }
}
