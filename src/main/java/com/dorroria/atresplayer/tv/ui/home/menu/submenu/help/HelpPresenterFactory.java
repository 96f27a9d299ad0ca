/*
 * Creates HelpViewModel objects from one AppConfig provider. get() reads the provider and forwards
 * the value to newInstance, which calls the constructor, while create only wraps the provider in a
 * new factory.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.help;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpPresenterFactory implements Factory<HelpViewModel> {
  private final Provider<AppConfig> launchMetrics;

  public HelpPresenterFactory(Provider<AppConfig> launchMetrics) {
    this.launchMetrics = launchMetrics;
  }

  @Override
  public HelpViewModel get() {
    return newInstance(launchMetrics.get());
  }

  public static HelpPresenterFactory create(Provider<AppConfig> launchMetrics) {
    return new HelpPresenterFactory(launchMetrics);
  }

  public static HelpViewModel newInstance(AppConfig launchMetrics) {
    return new HelpViewModel(launchMetrics);
  }
}
