/*
 * Builds UserAlertUseCaseImpl from two user alert repositories, a UserDataRepository and a
 * UserDataMapper. The constructor or create() captures the four providers, get() resolves them and
 * newInstance forwards the values to the use case constructor.
 */
package com.velrilix.atresplayercore.usecase.usecase;

import com.velrilix.atresplayercore.data.repository.UserAlertRepository;
import com.velrilix.atresplayercore.data.repository.UserAlertRepository2;
import com.velrilix.atresplayercore.data.repository.UserDataRepository;

import mapper.UserDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAlertUseCaseImpl_Factory implements Factory<UserAlertUseCaseImpl> {
  /**
   * Typed UserAlertRepository2 and passed as the first argument, whereas UserAlertRepository is
   * passed third. The two are separate types.
   */
  private final Provider<UserAlertRepository2> userAlertRepositoryProvider;

  private final Provider<UserDataRepository> accountRepositoryProvider;

  /**
   * The UserAlertRepository provider, resolved third, after the account repository.
   */
  private final Provider<UserAlertRepository> userAlertLocalRepositoryProvider;

  private final Provider<UserDataMapper> userDataMapperProvider;

  public UserAlertUseCaseImpl_Factory(Provider<UserAlertRepository2> userAlertRepositoryProvider,
      Provider<UserDataRepository> accountRepositoryProvider,
      Provider<UserAlertRepository> userAlertLocalRepositoryProvider,
      Provider<UserDataMapper> userDataMapperProvider) {
    this.userAlertRepositoryProvider = userAlertRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userAlertLocalRepositoryProvider = userAlertLocalRepositoryProvider;
    this.userDataMapperProvider = userDataMapperProvider;
  }

  @Override
  public UserAlertUseCaseImpl get() {
    // Resolution order is UserAlertRepository2, UserDataRepository, UserAlertRepository, then the
    // mapper. Each call returns a new use case.
    return newInstance(userAlertRepositoryProvider.get(), accountRepositoryProvider.get(), userAlertLocalRepositoryProvider.get(), userDataMapperProvider.get());
  }

  public static UserAlertUseCaseImpl_Factory create(
      Provider<UserAlertRepository2> userAlertRepositoryProvider,
      Provider<UserDataRepository> accountRepositoryProvider,
      Provider<UserAlertRepository> userAlertLocalRepositoryProvider,
      Provider<UserDataMapper> userDataMapperProvider) {
    return new UserAlertUseCaseImpl_Factory(userAlertRepositoryProvider, accountRepositoryProvider, userAlertLocalRepositoryProvider, userDataMapperProvider);
  }

  /**
   * Parameter order matches the UserAlertUseCaseImpl constructor, and get() and create() repeat
   * it.
   */
  public static UserAlertUseCaseImpl newInstance(UserAlertRepository2 userAlertRepository,
      UserDataRepository accountRepository, UserAlertRepository userAlertLocalRepository,
      UserDataMapper userDataMapper) {
    return new UserAlertUseCaseImpl(userAlertRepository, accountRepository, userAlertLocalRepository, userDataMapper);
  }
}
