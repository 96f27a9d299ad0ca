/*
 * Populates a PersonalDataFragment with a child-fragment injector, a MainMenuMapper, a
 * UserDataMapper and a "TV" ViewModelProvider.Factory. injectMembers reads the four providers in
 * turn and passes each value to a static setter that assigns one fragment field. Two setters carry
 * names that do not match their fields: injectSessionManager fills mainMenuMapper and
 * injectPreferencesManager fills userDataMapper.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.personaldata;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

import app.mapper.MainMenuMapper;
import app.mapper.UserDataMapper;

public final class PersonalDataMembersInjector implements MembersInjector<PersonalDataFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<MainMenuMapper> sessionManagerProvider;

  private final Provider<UserDataMapper> preferencesManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Here the "TV" qualifier also sits on the factory provider parameter, so the constructor itself
   * asks for the named binding.
   */
  public PersonalDataMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<MainMenuMapper> sessionManagerProvider,
      Provider<UserDataMapper> preferencesManagerProvider,
      @Named("TV") Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(PersonalDataFragment instance) {
    // The fields are assigned in order: injector, MainMenuMapper, UserDataMapper, factory. A
    // failure in any provider leaves the later fields unset.
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
  public static void injectChildFragmentInjector(PersonalDataFragment instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  /**
   * Stores the MainMenuMapper in mainMenuMapper, despite the setter's sessionManager naming.
   */
  public static void injectSessionManager(PersonalDataFragment instance,
      MainMenuMapper sessionManager) {
    instance.mainMenuMapper = sessionManager;
  }

  /**
   * Stores the UserDataMapper in userDataMapper, despite the setter's preferencesManager naming.
   */
  public static void injectPreferencesManager(PersonalDataFragment instance,
      UserDataMapper preferencesManager) {
    instance.userDataMapper = preferencesManager;
  }

  /**
   * Writes the "TV" factory to viewModelFactory without checking the value.
   */
  @Named("TV")
  public static void injectViewModelFactory(PersonalDataFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
