/*
 * Builds MainMenuMapperImpl objects without dependencies; each get() returns a new one, and
 * getInstance() returns one shared factory.
 */
package app.mapper;

import dagger.internal.Factory;

public final class MainMenuMapperImplFactory implements Factory<MainMenuMapperImpl> {

  @Override
  public MainMenuMapperImpl get() {
    return newInstance();
  }

  public static MainMenuMapperImplFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static MainMenuMapperImpl newInstance() {
    return new MainMenuMapperImpl();
  }

  /**
   * INSTANCE is created once, when this holder is first loaded.
   */
  private static final class InstanceHolder {

    private static final MainMenuMapperImplFactory INSTANCE = new MainMenuMapperImplFactory();
  }
}
