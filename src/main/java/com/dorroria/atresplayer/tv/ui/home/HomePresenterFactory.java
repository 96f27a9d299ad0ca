/*
 * Supplies HomeViewModel instances for dependency injection: the constructor and create only store
 * the four providers. Each get call then pulls one value from every provider and passes the
 * values, in a fixed order, to newInstance, which calls the HomeViewModel constructor. Callers
 * that already hold the four objects can call newInstance directly and skip the providers.
 */
package com.dorroria.atresplayer.tv.ui.home;

import com.velrilix.atresplayercore.usecase.usecase.NotificationUseCase2;
import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import app.mapper.UserDataMapper;

public final class HomePresenterFactory implements Factory<HomeViewModel> {
  /**
   * Field names here do not match the types their providers yield; this one yields a
   * UserSessionUseCase. The declared types, not the names, decide which constructor parameter each
   * value fills.
   */
  private final Provider<UserSessionUseCase> homeUseCaseProvider;

  private final Provider<CompositeDisposable> disposablesProvider;

  private final Provider<NotificationUseCase2> sectionUseCaseProvider;

  private final Provider<UserDataMapper> sessionUseCaseProvider;

  public HomePresenterFactory(Provider<UserSessionUseCase> homeUseCaseProvider,
      Provider<CompositeDisposable> disposablesProvider,
      Provider<NotificationUseCase2> sectionUseCaseProvider,
      Provider<UserDataMapper> sessionUseCaseProvider) {
    this.homeUseCaseProvider = homeUseCaseProvider;
    this.disposablesProvider = disposablesProvider;
    this.sectionUseCaseProvider = sectionUseCaseProvider;
    this.sessionUseCaseProvider = sessionUseCaseProvider;
  }

  public static HomePresenterFactory create(Provider<UserSessionUseCase> homeUseCaseProvider,
      Provider<CompositeDisposable> disposablesProvider,
      Provider<NotificationUseCase2> sectionUseCaseProvider,
      Provider<UserDataMapper> sessionUseCaseProvider) {
    return new HomePresenterFactory(homeUseCaseProvider, disposablesProvider, sectionUseCaseProvider, sessionUseCaseProvider);
  }

  public static HomeViewModel newInstance(UserSessionUseCase homeUseCase,
      CompositeDisposable disposables, NotificationUseCase2 sectionUseCase,
      UserDataMapper sessionUseCase) {
    return new HomeViewModel(homeUseCase, disposables, sectionUseCase, sessionUseCase);
  }

  @Override
  public HomeViewModel get() {
    return newInstance(homeUseCaseProvider.get(), disposablesProvider.get(), sectionUseCaseProvider.get(), sessionUseCaseProvider.get());
  }
}
