/*
 * Supplies a HomeMenuFragment with five collaborators: a child-fragment injector, an AppConfig, a
 * MainMenuMapper, a CategoryMenuMapper and a "TV" ViewModelProvider.Factory. injectMembers reads
 * each provider once per call and routes the value through a static setter that assigns the
 * matching fragment field. Some setter and provider names differ from the fields they fill. For
 * example, injectSessionManager writes mainMenuMapper, so any change should follow the assignments
 * rather than the names.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

import app.mapper.CategoryMenuMapper;
import app.mapper.MainMenuMapper;
import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;

public final class MainMembersInjector implements MembersInjector<HomeMenuFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<AppConfig> launchTrackerProvider;

  /**
   * Yields the MainMenuMapper that injectSessionManager stores in the fragment's mainMenuMapper
   * field.
   */
  private final Provider<MainMenuMapper> sessionManagerProvider;

  /**
   * Yields the CategoryMenuMapper that injectAnalyticsManager stores in the fragment's
   * categoryMenuMapper field.
   */
  private final Provider<CategoryMenuMapper> analyticsManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider;

  public MainMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<AppConfig> launchTrackerProvider,
      Provider<MainMenuMapper> sessionManagerProvider,
      Provider<CategoryMenuMapper> analyticsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.launchTrackerProvider = launchTrackerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.viewModelProviderFactoryProvider = viewModelProviderFactoryProvider;
  }

  @Override
  public void injectMembers(HomeMenuFragment instance) {
    // The fields are assigned in a fixed sequence: child injector, AppConfig, the two mappers,
    // then the view-model factory. If a provider throws partway, only the fields before it are
    // set.
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectLaunchTracker(instance, launchTrackerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectViewModelProviderFactory(instance, viewModelProviderFactoryProvider.get());
  }

  public static void injectChildFragmentInjector(HomeMenuFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  public static void injectLaunchTracker(HomeMenuFragment instance,
      AppConfig launchTracker) {
    instance.launchTracker = launchTracker;
  }

  /**
   * Assigns the mapper to mainMenuMapper. The parameter name sessionManager does not match the
   * field it fills.
   */
  public static void injectSessionManager(HomeMenuFragment instance,
      MainMenuMapper sessionManager) {
    instance.mainMenuMapper = sessionManager;
  }

  /**
   * Assigns the mapper to categoryMenuMapper, even though the parameter is named analyticsManager.
   */
  public static void injectAnalyticsManager(HomeMenuFragment instance,
      CategoryMenuMapper analyticsManager) {
    instance.categoryMenuMapper = analyticsManager;
  }

  /**
   * Fills viewModelProviderFactory with the "TV" factory. This field name differs from the
   * viewModelFactory used by the sibling fragments.
   */
  @Named("TV")
  public static void injectViewModelProviderFactory(HomeMenuFragment instance,
      ViewModelProvider.Factory viewModelProviderFactory) {
    instance.viewModelProviderFactory = viewModelProviderFactory;
  }
}
