/*
 * Dagger factory with no dependencies; each get() goes through newInstance and returns a new
 * CrashlyticsUserTracker.
 */
package com.dorroria.atresplayer.tv.util;

import dagger.internal.Factory;

public final class UtilityFactory implements Factory<CrashlyticsUserTracker> {
  public UtilityFactory() {
  }

  @Override
  public CrashlyticsUserTracker get() {
    return newInstance();
  }

  public static UtilityFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CrashlyticsUserTracker newInstance() {
    return new CrashlyticsUserTracker();
  }

  /**
   * The single shared factory is created on the first getInstance call.
   */
  private static final class InstanceHolder {
    private static final UtilityFactory INSTANCE = new UtilityFactory();
  }
}
