/*
 * Produces LogoutViewModel objects from a LogoutUseCaseImpl and a UserAlertUseCase. get() reads
 * both providers in that order and passes the results to newInstance, so each call builds a new
 * view model. The factory holds only providers, never the use cases themselves.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.logout;

import com.velrilix.atresplayercore.usecase.usecase.LogoutUseCaseImpl;
import com.velrilix.atresplayercore.usecase.usecase.UserAlertUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LogoutViewModelFactory implements Factory<LogoutViewModel> {
  private final Provider<LogoutUseCaseImpl> useCaseProvider;

  private final Provider<UserAlertUseCase> secondUseCaseProvider;

  public LogoutViewModelFactory(Provider<LogoutUseCaseImpl> useCaseProvider,
      Provider<UserAlertUseCase> secondUseCaseProvider) {
    this.useCaseProvider = useCaseProvider;
    this.secondUseCaseProvider = secondUseCaseProvider;
  }

  @Override
  public LogoutViewModel get() {
    // The first provider feeds the first constructor argument and secondUseCaseProvider feeds the
    // second, matching newInstance's parameters.
    return newInstance(useCaseProvider.get(), secondUseCaseProvider.get());
  }

  public static LogoutViewModelFactory create(Provider<LogoutUseCaseImpl> useCaseProvider,
      Provider<UserAlertUseCase> secondUseCaseProvider) {
    return new LogoutViewModelFactory(useCaseProvider, secondUseCaseProvider);
  }

  public static LogoutViewModel newInstance(LogoutUseCaseImpl useCase,
      UserAlertUseCase secondUseCase) {
    return new LogoutViewModel(useCase, secondUseCase);
  }
}
