/*
 * Dagger factory that needs no dependencies; each get() goes through newInstance and returns a new
 * UpdateGooglePlayServicesViewModel.
 */
package com.dorroria.atresplayer.tv.ui.updategoogleplayservices;

import dagger.internal.Factory;

public final class UpdateGooglePlayServicesFactory implements Factory<UpdateGooglePlayServicesViewModel> {
  public UpdateGooglePlayServicesFactory() {
  }

  @Override
  public UpdateGooglePlayServicesViewModel get() {
    return newInstance();
  }

  public static UpdateGooglePlayServicesFactory getInstance() {
    return ViewModelFactoryHolder.INSTANCE;
  }

  public static UpdateGooglePlayServicesViewModel newInstance() {
    return new UpdateGooglePlayServicesViewModel();
  }

  /**
   * The JVM creates INSTANCE only once, on the first getInstance call, and needs no locking to do
   * so.
   */
  private static final class ViewModelFactoryHolder {
    private static final UpdateGooglePlayServicesFactory INSTANCE = new UpdateGooglePlayServicesFactory();
  }
}
