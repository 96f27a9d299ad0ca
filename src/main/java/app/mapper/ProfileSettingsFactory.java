package app.mapper;

import gc.d_2;

public final class ProfileSettingsFactory implements d_2<ProfileSettings> {

  @Override
  public ProfileSettings get() {
    return newInstance();
  }

  /**
   * Returns the single lazily built factory; each get() call still yields a fresh ProfileSettings.
   */
  public static ProfileSettingsFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileSettings newInstance() {
    return new ProfileSettings();
  }

  private static final class InstanceHolder {

    private static final ProfileSettingsFactory INSTANCE = new ProfileSettingsFactory();
  }
}
