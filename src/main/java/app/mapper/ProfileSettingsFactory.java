/*
 * Returns a new ProfileSettings from each get() call, so each caller gets a distinct object; the
 * factory itself is shared.
 */
package app.mapper;

import dagger.internal.Factory;

public final class ProfileSettingsFactory implements Factory<ProfileSettings> {

  @Override
  public ProfileSettings get() {
    return newInstance();
  }

  public static ProfileSettingsFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileSettings newInstance() {
    return new ProfileSettings();
  }

  /**
   * INSTANCE is created once, when this holder is first loaded.
   */
  private static final class InstanceHolder {

    private static final ProfileSettingsFactory INSTANCE = new ProfileSettingsFactory();
  }
}
