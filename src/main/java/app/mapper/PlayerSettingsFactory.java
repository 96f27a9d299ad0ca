/*
 * Dagger factory that returns a new PlayerSettings on each get() call, so callers never share one
 * object through it.
 */
package app.mapper;

import dagger.internal.Factory;

public final class PlayerSettingsFactory implements Factory<PlayerSettings> {

  @Override
  public PlayerSettings get() {
    return newInstance();
  }

  public static PlayerSettingsFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static PlayerSettings newInstance() {
    return new PlayerSettings();
  }

  /**
   * Holder loaded on first getInstance() call, which creates the one factory.
   */
  private static final class InstanceHolder {

    private static final PlayerSettingsFactory INSTANCE = new PlayerSettingsFactory();
  }
}
