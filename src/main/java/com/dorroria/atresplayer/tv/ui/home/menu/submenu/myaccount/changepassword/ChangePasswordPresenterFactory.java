/*
 * Produces ChangePasswordViewModelImpl instances as a Dagger Factory. The factory keeps five
 * providers, and get() resolves all of them and passes the results to newInstance, which forwards
 * them by position to the view model constructor. create builds the factory from the same five
 * providers, and newInstance lets callers build the view model from values that are already
 * resolved.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.ChangePasswordUseCase;
import com.velrilix.atresplayercore.usecase.usecase.LogoutUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserDataUseCase;

import dagger.internal.Factory;

import validation.PasswordValidator;

import javax.inject.Provider;

public final class ChangePasswordPresenterFactory implements Factory<ChangePasswordViewModelImpl> {
  private final Provider<AppConfig> launchMetrics;

  /**
   * Supplies a LogoutUseCase, which is passed second to the view model.
   */
  private final Provider<LogoutUseCase> updateUseCase;

  private final Provider<ChangePasswordUseCase> changePasswordUseCase;

  /**
   * Supplies a UserDataUseCase, which is passed fourth.
   */
  private final Provider<UserDataUseCase> validationUseCase;

  /**
   * Supplies the PasswordValidator, which is passed last.
   */
  private final Provider<PasswordValidator> sessionProvider;

  public ChangePasswordPresenterFactory(Provider<AppConfig> launchMetrics,
      Provider<LogoutUseCase> updateUseCase, Provider<ChangePasswordUseCase> changePasswordUseCase,
      Provider<UserDataUseCase> validationUseCase, Provider<PasswordValidator> sessionProvider) {
    this.launchMetrics = launchMetrics;
    this.updateUseCase = updateUseCase;
    this.changePasswordUseCase = changePasswordUseCase;
    this.validationUseCase = validationUseCase;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ChangePasswordViewModelImpl get() {
    // Each call resolves all five providers left to right and returns a new view model. The
    // argument order must match the ChangePasswordViewModelImpl constructor.
    return newInstance(launchMetrics.get(), updateUseCase.get(), changePasswordUseCase.get(), validationUseCase.get(), sessionProvider.get());
  }

  public static ChangePasswordPresenterFactory create(Provider<AppConfig> launchMetrics,
      Provider<LogoutUseCase> updateUseCase, Provider<ChangePasswordUseCase> changePasswordUseCase,
      Provider<UserDataUseCase> validationUseCase, Provider<PasswordValidator> sessionProvider) {
    return new ChangePasswordPresenterFactory(launchMetrics, updateUseCase, changePasswordUseCase, validationUseCase, sessionProvider);
  }

  public static ChangePasswordViewModelImpl newInstance(AppConfig launchMetrics,
      LogoutUseCase updateUseCase, ChangePasswordUseCase changePasswordUseCase,
      UserDataUseCase validationUseCase, PasswordValidator sessionProvider) {
    return new ChangePasswordViewModelImpl(launchMetrics, updateUseCase, changePasswordUseCase, validationUseCase, sessionProvider);
  }
}
