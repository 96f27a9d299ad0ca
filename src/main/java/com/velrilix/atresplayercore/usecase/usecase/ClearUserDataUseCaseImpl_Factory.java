/*
 * Builds ClearUserDataUseCaseImpl from a UserRepository, a UserDataRepository, a ProfileUseCase
 * and an Android Context. The constructor or create() captures the four providers. get() resolves
 * them together and passes them to newInstance, which constructs the use case.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import android.content.Context;

import com.velrilix.atresplayercore.data.repository.UserRepository;
import com.velrilix.atresplayercore.data.repository.UserDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearUserDataUseCaseImpl_Factory implements Factory<ClearUserDataUseCaseImpl> {
  private final Provider<UserRepository> loginRepositoryProvider;

  private final Provider<UserDataRepository> accountRepositoryProvider;

  private final Provider<ProfileUseCase> profileUseCaseProvider;

  /**
   * The Android Context is supplied through a provider, like the other dependencies. Which Context
   * is bound is decided outside this class.
   */
  private final Provider<Context> contextProvider;

  public ClearUserDataUseCaseImpl_Factory(Provider<UserRepository> loginRepositoryProvider,
      Provider<UserDataRepository> accountRepositoryProvider,
      Provider<ProfileUseCase> profileUseCaseProvider, Provider<Context> contextProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.profileUseCaseProvider = profileUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClearUserDataUseCaseImpl get() {
    // Resolution order is login repository, account repository, profile use case, then context.
    // Each call yields a new ClearUserDataUseCaseImpl, and a throw from any provider stops the
    // ones after it.
    return newInstance(loginRepositoryProvider.get(), accountRepositoryProvider.get(), profileUseCaseProvider.get(), contextProvider.get());
  }

  public static ClearUserDataUseCaseImpl_Factory create(
      Provider<UserRepository> loginRepositoryProvider,
      Provider<UserDataRepository> accountRepositoryProvider,
      Provider<ProfileUseCase> profileUseCaseProvider, Provider<Context> contextProvider) {
    return new ClearUserDataUseCaseImpl_Factory(loginRepositoryProvider, accountRepositoryProvider, profileUseCaseProvider, contextProvider);
  }

  public static ClearUserDataUseCaseImpl newInstance(UserRepository loginRepository,
      UserDataRepository accountRepository, ProfileUseCase profileUseCase, Context context) {
    return new ClearUserDataUseCaseImpl(loginRepository, accountRepository, profileUseCase, context);
  }
}
