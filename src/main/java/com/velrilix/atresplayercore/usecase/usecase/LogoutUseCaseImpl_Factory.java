/*
 * Creates LogoutUseCaseImpl from a UserRepository, a UserDataRepository, a ClearUserDataUseCase
 * and a CompletableTask. The providers are held until get() resolves them in declaration order.
 * newInstance then passes the values to the constructor in that same order.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.UserRepository;
import com.velrilix.atresplayercore.data.repository.UserDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutUseCaseImpl_Factory implements Factory<LogoutUseCaseImpl> {
  private final Provider<UserRepository> loginRepositoryProvider;

  private final Provider<UserDataRepository> accountRepositoryProvider;

  private final Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider;

  /**
   * Typed as CompletableTask. The value it yields is the fourth and last constructor argument of
   * LogoutUseCaseImpl.
   */
  private final Provider<CompletableTask> changePriceUseCaseProvider;

  public LogoutUseCaseImpl_Factory(Provider<UserRepository> loginRepositoryProvider,
      Provider<UserDataRepository> accountRepositoryProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<CompletableTask> changePriceUseCaseProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
    this.changePriceUseCaseProvider = changePriceUseCaseProvider;
  }

  @Override
  public LogoutUseCaseImpl get() {
    // If any provider throws, the ones after it are not resolved and no LogoutUseCaseImpl is
    // built.
    return newInstance(loginRepositoryProvider.get(), accountRepositoryProvider.get(), clearUserDataUseCaseProvider.get(), changePriceUseCaseProvider.get());
  }

  public static LogoutUseCaseImpl_Factory create(
      Provider<UserRepository> loginRepositoryProvider,
      Provider<UserDataRepository> accountRepositoryProvider,
      Provider<ClearUserDataUseCase> clearUserDataUseCaseProvider,
      Provider<CompletableTask> changePriceUseCaseProvider) {
    return new LogoutUseCaseImpl_Factory(loginRepositoryProvider, accountRepositoryProvider, clearUserDataUseCaseProvider, changePriceUseCaseProvider);
  }

  /**
   * Static entry for callers that already hold resolved values. It bypasses the providers entirely
   * and just calls the constructor.
   */
  public static LogoutUseCaseImpl newInstance(UserRepository loginRepository,
      UserDataRepository accountRepository, ClearUserDataUseCase clearUserDataUseCase,
      CompletableTask changePriceUseCase) {
    return new LogoutUseCaseImpl(loginRepository, accountRepository, clearUserDataUseCase, changePriceUseCase);
  }
}
