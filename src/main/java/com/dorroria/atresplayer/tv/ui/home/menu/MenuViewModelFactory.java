/*
 * Builds AccountMenuViewModel objects for Dagger. get() takes a UserSessionUseCase from the stored
 * provider and passes it to newInstance, so every call returns a new view model.
 */
package com.dorroria.atresplayer.tv.ui.home.menu;

import com.velrilix.atresplayercore.usecase.usecase.UserSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuViewModelFactory implements Factory<AccountMenuViewModel> {
  private final Provider<UserSessionUseCase> useCaseProvider;

  public MenuViewModelFactory(Provider<UserSessionUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public AccountMenuViewModel get() {
    // The provider is read on each call, not once in the constructor, so the use case's lifetime
    // depends on how UserSessionUseCase is bound.
    return newInstance(useCaseProvider.get());
  }

  public static MenuViewModelFactory create(Provider<UserSessionUseCase> useCaseProvider) {
    return new MenuViewModelFactory(useCaseProvider);
  }

  public static AccountMenuViewModel newInstance(UserSessionUseCase useCase) {
    return new AccountMenuViewModel(useCase);
  }
}
