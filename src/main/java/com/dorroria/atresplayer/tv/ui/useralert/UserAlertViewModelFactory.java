/*
 * Dagger factory that builds AlertBannerPresenter objects from five providers: user alerts, the
 * session cookie jar, app config, the alert mapper and the user session. Each get() pulls one
 * value from every provider and passes them to newInstance, which calls the presenter constructor.
 * create only wraps the providers and builds nothing.
 */
package com.dorroria.atresplayer.tv.ui.useralert;

import com.dorroria.atresplayer.tv.metrics.launch.AppConfig;
import com.velrilix.atresplayercore.usecase.usecase.UserAlertUseCase;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.network.SessionCookieJar;

import app.mapper.UserAlertMapper;

public final class UserAlertViewModelFactory implements Factory<AlertBannerPresenter> {
  private final Provider<UserAlertUseCase> alertProvider;

  /**
   * Field names do not follow their types: metricsProvider supplies the SessionCookieJar,
   * repositoryProvider the AppConfig, useCaseProvider the UserAlertMapper and
   * contentUseCaseProvider the UserSessionUseCase.
   */
  private final Provider<SessionCookieJar> metricsProvider;

  private final Provider<AppConfig> repositoryProvider;

  private final Provider<UserAlertMapper> useCaseProvider;

  private final Provider<UserSessionUseCase> contentUseCaseProvider;

  public UserAlertViewModelFactory(Provider<UserAlertUseCase> alertProvider,
      Provider<SessionCookieJar> metricsProvider, Provider<AppConfig> repositoryProvider,
      Provider<UserAlertMapper> useCaseProvider,
      Provider<UserSessionUseCase> contentUseCaseProvider) {
    this.alertProvider = alertProvider;
    this.metricsProvider = metricsProvider;
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.contentUseCaseProvider = contentUseCaseProvider;
  }

  /**
   * Reads all five providers in constructor order on each call, so every get() yields a new
   * presenter. Whether its dependencies are shared depends on their own bindings.
   */
  @Override
  public AlertBannerPresenter get() {
    return newInstance(alertProvider.get(), metricsProvider.get(), repositoryProvider.get(), useCaseProvider.get(), contentUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor: it stores the providers and calls none of them until
   * get() runs.
   */
  public static UserAlertViewModelFactory create(Provider<UserAlertUseCase> alertProvider,
      Provider<SessionCookieJar> metricsProvider, Provider<AppConfig> repositoryProvider,
      Provider<UserAlertMapper> useCaseProvider,
      Provider<UserSessionUseCase> contentUseCaseProvider) {
    return new UserAlertViewModelFactory(alertProvider, metricsProvider, repositoryProvider, useCaseProvider, contentUseCaseProvider);
  }

  /**
   * The argument order must match the AlertBannerPresenter constructor: UserAlertUseCase,
   * SessionCookieJar, AppConfig, UserAlertMapper, UserSessionUseCase.
   */
  public static AlertBannerPresenter newInstance(UserAlertUseCase alertProvider,
      SessionCookieJar metricsProvider, AppConfig repositoryProvider,
      UserAlertMapper useCaseProvider, UserSessionUseCase contentUseCaseProvider) {
    return new AlertBannerPresenter(alertProvider, metricsProvider, repositoryProvider, useCaseProvider, contentUseCaseProvider);
  }
}
