/*
 * Dependency-free Dagger factory: get() builds a new ImagesListMapperImpl each time, and
 * getInstance() returns one shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class ImagesListMapperImplFactory implements Factory<ImagesListMapperImpl> {

  @Override
  public ImagesListMapperImpl get() {
    return newInstance();
  }

  public static ImagesListMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ImagesListMapperImpl newInstance() {
    return new ImagesListMapperImpl();
  }

  /**
   * Holder initialized by the JVM on the first getInstance() call, which creates INSTANCE once.
   */
  private static final class InstanceHolder {

    private static final ImagesListMapperImplFactory INSTANCE = new ImagesListMapperImplFactory();
  }
}
