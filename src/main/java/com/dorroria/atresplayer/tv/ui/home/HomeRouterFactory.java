/*
 * Holds one stateless factory, which the JVM creates lazily the first time getInstance reads the
 * holder class. Its get returns a brand-new NavigationMenuViewModel on every call, so only the
 * factory is shared.
 */
package com.dorroria.atresplayer.tv.ui.home;

import dagger.internal.Factory;

public final class HomeRouterFactory implements Factory<NavigationMenuViewModel> {
  private static final class SingletonHolder {
    private static final HomeRouterFactory INSTANCE = new HomeRouterFactory();
  }

  public static HomeRouterFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static NavigationMenuViewModel newInstance() {
    return new NavigationMenuViewModel();
  }

  @Override
  public NavigationMenuViewModel get() {
    return newInstance();
  }
}
